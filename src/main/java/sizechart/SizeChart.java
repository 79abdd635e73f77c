package sizechart;

/**
 * A size chart: its title, its image and the page that shows it.
 */
public class SizeChart {
    public String title;
    public String imageUrl;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only url has a setter. title and imageUrl are set through their public fields.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
