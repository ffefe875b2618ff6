/*
 * Keeps ready-made solid-color status images and returns the one that matches the current error
 * and serial-link flags: red for an error, otherwise green when the serial link is good and yellow
 * when it is not.
 */
package GALNENEX;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.logging.Logger;

/**
 * Color Banner blinking Image
 */
public class BlinkingImage {
    private static final Logger logger = Logger.getLogger(BlinkingImage.class.getName());
    /**
     * Pixels trimmed from each requested dimension, so a 20x20 request produces 16x16 images.
     */
    private final int sizeOffset = 4;

    private boolean blink = false;
    /**
     * Starts true, so the red error image is returned until setError(false) is called.
     */
    private boolean error = true;
    private boolean goodSerialCom = true;

    private BufferedImage imageOn;
    private BufferedImage imageOff;
    private BufferedImage imageComError;
    private BufferedImage imageError;

    /**
     * Width and height must each exceed 4, because BufferedImage rejects a zero or negative size.
     */
    public BlinkingImage(int width, int height) {

        int locWidth = width - sizeOffset,
                locHeight = height - sizeOffset;

        imageOn = new BufferedImage(locWidth, locHeight, BufferedImage.TYPE_INT_ARGB);
        drawImage(imageOn, Color.GREEN);

        imageOff = new BufferedImage(locWidth, locHeight, BufferedImage.TYPE_INT_ARGB);
        drawImage(imageOff, Color.GRAY);

        imageComError = new BufferedImage(locWidth, locHeight, BufferedImage.TYPE_INT_ARGB);
        drawImage(imageComError, Color.YELLOW);

        imageError = new BufferedImage(locWidth, locHeight, BufferedImage.TYPE_INT_ARGB);
        drawImage(imageError, Color.RED);
    }

    private void drawImage(BufferedImage image, Color color) {
        Graphics2D g2 = (Graphics2D) image.getGraphics();
        g2.setColor(color);
        g2.fillRect(0, 0, image.getWidth(), image.getHeight());
        g2.dispose();
    }

    public void blink() {
        blink = !blink;
    }

    public void setError(boolean error) {
        if (error) {
            this.error = true;
        } else {
            this.error = false;
        }
    }

    public void setGoodSerialCom(boolean goodSerialCom) {
        this.goodSerialCom = goodSerialCom;
    }

    /**
     * The error flag takes priority over the serial-link state.
     */
    public BufferedImage getBlinkImage() {
        if (error) {
            return imageError;
        } else {
            if (goodSerialCom) {
                return imageOn;
            } else {
                return imageComError;
            }
        }
    }
}
