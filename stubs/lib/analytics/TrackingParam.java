// Stand-in for Matomo's tracker SDK (not served): the parameters of a tracking request.
package analytics;

public enum TrackingParam {
    EVENT_CATEGORY("e_c"), EVENT_ACTION("e_a"), ACTION_NAME("action_name"), URL_PATH("url"), DOWNLOAD("download"), REFERRER("urlref");

    public final String key;

    TrackingParam(String key) {
        this.key = key;
    }
}
