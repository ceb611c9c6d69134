/*
 * cityName has a setter, so a City can be made and named in code, not only received.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

/**
 * A city.
 */
public class City implements Serializable {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

}
