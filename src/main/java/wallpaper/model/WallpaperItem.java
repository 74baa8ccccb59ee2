/*
 * Simple holder for one wallpaper: its link, its display name and a flag that the downloads screen
 * sets for video files.
 */
package wallpaper.model;

public class WallpaperItem {
    public String link;
    public String name;
    public boolean selected;

    public WallpaperItem(String link, String name) {
        this.link = link;
        this.name = name;
    }


    public WallpaperItem(String link, String name, boolean selected) {
        this.link = link;
        this.name = name;
        this.selected = selected;
    }

    public WallpaperItem() {

    }

}
