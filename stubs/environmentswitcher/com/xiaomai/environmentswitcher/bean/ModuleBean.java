package com.xiaomai.environmentswitcher.bean;

import java.util.List;

/**
 * Stand-in for EnvironmentSwitcher's bean (the library is not served): a module and its
 * environments.
 */
public class ModuleBean {
    private final String name;
    private final List<EnvironmentBean> environments;

    public ModuleBean(String name, List<EnvironmentBean> environments) {
        this.name = name;
        this.environments = environments;
    }

    public String getName() {
        return name;
    }

    public List<EnvironmentBean> getEnvironments() {
        return environments;
    }
}
