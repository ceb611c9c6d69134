package info.belmeza.novice.bean;

import java.io.Serializable;

/**
 * A filter choice of a company's positions: a city (city), or an experience or salary range (id, name).
 */
public class PosCity implements Serializable {

    private String id;
    private String name;
    private String city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

}
