package model;

/** One page of the home banner: its picture, caption and the link a tap opens. */
public class BannerItem {
    /**
     * All three start null and nothing here checks or fills them.
     */
    public String imageUrl;
    public String title;
    public String link;
}
