package caldario.checkpic.Common;

/**
 * One post: a name, its image bytes and its text.
 */
public class PicTex {
    private String name;
    private byte[] image;
    private String text;

    public PicTex(String name, byte[] image, String text) {
        this.name = name;
        // The array is stored as passed, not copied, so later caller changes show through
        // getImage.
        this.image = image;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public byte[] getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
