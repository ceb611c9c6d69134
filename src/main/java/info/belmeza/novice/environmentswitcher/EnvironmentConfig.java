/*
 * Declares, by annotations alone, one module with three server environments, the third flagged
 * isRelease; its fields are never assigned, so only the annotations carry data.
 */
package info.belmeza.novice.environmentswitcher;

import com.xiaomai.environmentswitcher.annotation.Environment;

public class EnvironmentConfig {
    @com.xiaomai.environmentswitcher.annotation.Module
    private class App {
        @Environment(alias = "测试", url = "https://api-test.example")
        private String beta;
        @Environment(alias = "开发", url = "http://203.0.113.10")
        private String dev;
        @Environment(alias = "正式", url = "https://www.app.example", isRelease = true)
        private String online;
    }
}
