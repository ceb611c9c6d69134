/*
 * Immutable holder for one city name, set in the constructor and only read afterwards.
 */
package info.belmeza.novice.eventbus;

/**
 * 功能：外部跳转改变首页城市
 */

public class JobCity {
    private String cityName;

    public JobCity(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
