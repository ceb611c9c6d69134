package com.xiaomai.environmentswitcher.bean;

/**
 * Stand-in for EnvironmentSwitcher's bean (the library is not served): one environment.
 */
public class EnvironmentBean {
    private final String name;
    private final String alias;
    private final String url;

    public EnvironmentBean(String name, String alias, String url) {
        this.name = name;
        this.alias = alias;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getUrl() {
        return url;
    }
}
