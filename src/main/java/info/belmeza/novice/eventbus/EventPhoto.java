package info.belmeza.novice.eventbus;

/**
 * The path of a picture chosen in the app's picker.
 */
public class EventPhoto {
    private String imagePath;

    public EventPhoto(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
