package sohu.entity;

import java.util.ArrayList;

/**
 * One page of an open-API list: the total count and the videos of the page.
 */
public class VideoList {
    private int count;
    private ArrayList<Video> videos = new ArrayList<Video>();

    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public ArrayList<Video> getVideos() { return videos; }
    public void setVideos(ArrayList<Video> videos) { this.videos = videos; }
}
