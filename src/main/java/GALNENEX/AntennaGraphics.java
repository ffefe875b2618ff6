/*
 * Draws a compass rose with an antenna-direction pointer onto a Swing panel. A background image is
 * either built in code by buildGraphic or loaded by selectCompusType, then scaleImage resizes it
 * to a square whose side is the panel's shorter edge. paintCompus draws that scaled image and then
 * calls antennaDirection, which first draws the segment shadow lines and then a translucent green
 * pointer rotated to the current angle. Both overlay passes scale by the ratio of the current
 * square to the panel's preferred size, so shapes laid out in preferred-size pixels grow and
 * shrink with the panel.
 */
package GALNENEX;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.text.AttributedString;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

public class AntennaGraphics {

    private static final Logger logger = Logger.getLogger(AntennaGraphics.class.getName());

    private Boolean showSmallDirection = false;
    private Boolean showShadowLines = true;

    /**
     * Degrees added to every pointer and shadow-line rotation, turning the whole overlay without
     * changing the background image.
     */
    private int antDirectionOffset = 0;

    private Graphics gc;
    private JPanel graphicPanel;
    private Antenna antenna;

    private Dimension graphicPanelSize;                 // current graphic panel size
    private Dimension preferredGraphicPanelSize;        // built graphic panel size

    private URL imageURL;
    private BufferedImage image;
    private BufferedImage scaledImage;
    private BufferedImage pointerImage;

    /**
     * Pointer angle in degrees, clockwise from the top of the compass; paintCompus redraws the
     * pointer at this value.
     */
    private double antennaDirection;
    private double oldAntennaDirection;

    /**
     * The two size fields are assigned the same Dimension object here, so scaleImage's setSize on
     * the preferred one also overwrites the current one, and after a rescale both hold the square
     * side.
     */
    public AntennaGraphics(JPanel gp, Antenna antenna) {
        graphicPanel = gp;
        gc = graphicPanel.getGraphics();
        graphicPanelSize = graphicPanel.getPreferredSize();
        preferredGraphicPanelSize = graphicPanelSize;
        this.antenna = antenna;
        oldAntennaDirection = 0;
        antennaDirection = 0;
    }

    public void setShadowLines(boolean show) {
        showShadowLines = show;
    }

    public void setShowSmallDirection(boolean show) {
        showSmallDirection = show;
    }

    public void setAntDirectionOffset(int offset) {
        antDirectionOffset = offset;
    }

    /**
     * Builds a source-over composite, so an alpha of 0.3 paints shapes at 30% opacity over what is
     * already drawn.
     */
    private AlphaComposite makeComposite(float alpha) {
        return (AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    }

    /**
     * Resizes the background image to a square that fits the panel: a 500x400 panel gives a
     * 400x400 copy. The copy is first filled with the panel background and then the smooth-scaled
     * image is drawn on top, so transparent areas take the panel color. Requires image to have
     * been set by buildGraphic or selectCompusType.
     */
    private void scaleImage() {

        graphicPanelSize.setSize(graphicPanel.getWidth(), graphicPanel.getHeight());
        int perfSize = Math.min(graphicPanel.getWidth(), graphicPanel.getHeight());
        preferredGraphicPanelSize.setSize(perfSize, perfSize);


        Image scaled = image.getScaledInstance(
            (int) preferredGraphicPanelSize.getWidth(),
            (int) preferredGraphicPanelSize.getHeight(),
            Image.SCALE_SMOOTH);

            scaledImage = new BufferedImage(
                scaled.getWidth(null),
                scaled.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);

                RenderingHints rh = new RenderingHints(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                Graphics2D g2 = (Graphics2D) scaledImage.getGraphics();
                g2.setColor(graphicPanel.getBackground());
                g2.fillRect(0, 0, scaled.getWidth(null), scaled.getHeight(null));
                g2.drawImage(scaled, 0, 0, null);
    }

    /**
     * Renders the pointer polygon, unrotated and at 30% opacity, into a new RGB image of the
     * panel's preferred size, with the polygon origin at the image center so its tip points
     * downward.
     */
    private void scalePointerImage() {

        // Pointer outline in preferred-size pixels relative to the compass center: the stem runs
        // 180 down, flares 50 to each side, and ends at a tip 210 from the center;
        // antennaDirection and buildGraphic use the same coordinates.
        int[] xd = {0, 20, 50, 0, -50, -20};
        int[] yd = {0, 180, 180, 210, 180, 180};

        Dimension perfDem = graphicPanel.getPreferredSize();
        pointerImage = new BufferedImage(
            (int) perfDem.getWidth(),
           (int)perfDem.getHeight(),
           BufferedImage.TYPE_INT_RGB);

        Graphics2D g2 = (Graphics2D)pointerImage.getGraphics();
        g2.setBackground(Color.white);
        g2.setComposite((makeComposite(0.0f)));
        g2.clearRect(0, 0, (int)perfDem.getWidth(), (int)perfDem.getHeight());

        AffineTransform saveXform = g2.getTransform();
        g2.translate(perfDem.getWidth() / 2,perfDem.getHeight()/2);

        Composite originalComposite = g2.getComposite();
        g2.setComposite(makeComposite(0.3f));
        g2.setColor(Color.green);
        g2.fillPolygon(xd, yd, 6);
        g2.setComposite(originalComposite);
        g2.setTransform(saveXform);
    }

    /**
     * Loads a background image from a class-path resource resolved relative to USBTxAntenna and
     * scales it to the panel. If reading fails, the error is logged and scaleImage still runs on
     * whatever image was held before.
     */
    public void selectCompusType(String fileName) {               // select compus type

        URL url = USBTxAntenna.class.getResource(fileName);
        try {
            image = ImageIO.read(url);
            imageURL = url;
        } catch (IOException ex) {
            Logger.getLogger(AntennaGraphics.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
        }
        scaleImage();
    }

    /**
     * Loads a background image from a URL without rescaling, so scaledImage keeps showing the
     * previous background until scaleImage runs again.
     */
    public void selectCompusType(URL imgURL) {                  // select compus type
        imageURL = imgURL;
        try {
            image = ImageIO.read(imgURL);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void paintCompus(JPanel gp) {                            // repaint the compus image and direction
        Graphics gl = gp.getGraphics();

        paintCompus(gl);
        gl.dispose();
    }

    /**
     * Draws the scaled background at the panel's top-left corner, then the shadow lines and
     * pointer at the stored angle. The background and pointer images are rebuilt only when the
     * panel size differs from the size recorded at the last rescale.
     */
    public void paintCompus(Graphics gl) {

        Graphics2D g2 = (Graphics2D) gl;

        // Scale image in the case user ask for other size
        Dimension dm = graphicPanel.getSize();
        if (graphicPanelSize.getWidth() != dm.getWidth() ||
            graphicPanelSize.getHeight() != dm.getHeight()) {
            scaleImage();
            scalePointerImage();
        }
        g2.drawImage(scaledImage, 0, 0, null);

        antennaDirection(gl, antennaDirection);
    }

    /**
     * Stores the new angle and then repaints the background and pointer on the panel's current
     * Graphics, so the old pointer is painted over.
     */
    public void antennaDirection(JPanel jp, double angDeg) { // New antenna direction

        antennaDirection = angDeg;

        Graphics gc = jp.getGraphics();
        paintCompus(gc);
        gc.dispose();
    }

    /**
     * Draws the shadow lines and pointer on top of whatever gl already shows, without clearing it;
     * paintCompus calls this after painting the background. The transform is saved and restored so
     * gl is left as it was received.
     */
    public void antennaDirection(Graphics gl, double angDeg) { // repaint direction
        directionShadowLines(gl);
        antennaDirection = angDeg;

        Graphics2D g2 = (Graphics2D) gl;
        AffineTransform saveXform = g2.getTransform();

        // Move the origin to the center of the current square.
        g2.translate(preferredGraphicPanelSize.getWidth() / 2, preferredGraphicPanelSize.getHeight() / 2);

        // scaling of the generated images
        double sX = preferredGraphicPanelSize.getWidth() / graphicPanel.getPreferredSize().getWidth();
        // sX and sY are the ratios of the current square to the preferred panel size. With a
        // 500-wide preferred size and a 400 square, sX is 0.8, so the 210-pixel pointer is drawn
        // 168 pixels long.
        double sY = preferredGraphicPanelSize.getHeight() / graphicPanel.getPreferredSize().getHeight();


        int[] xd = {0, 20, 50, 0, -50, -20};
        int[] yd = {0, 180, 180, 210, 180, 180};

        Composite originalComposite = g2.getComposite();
        g2.setComposite(makeComposite(0.3f));
        // The polygon points down at rotation zero, so adding 180 makes angle 0 point up. Java2D
        // rotates clockwise on screen, so 90 points right, where buildGraphic places E.
        g2.rotate(Math.toRadians(angDeg + 180+antDirectionOffset));
        g2.setColor(Color.green);
        // Scaling after rotating keeps the rotation centered while shrinking the polygon's
        // preferred-size coordinates.
        g2.scale(sX, sY);
        g2.fillPolygon(xd, yd, xd.length);
        g2.setColor(Color.black);
        g2.setStroke(new BasicStroke(1.0f));
        g2.drawPolygon(xd, yd, xd.length);
        g2.setComposite(originalComposite);

        oldAntennaDirection = angDeg;


        g2.setTransform(saveXform);

    }

    /**
     * Draws one translucent gray line from the center for each antenna direction, marking the
     * boundaries between direction segments; it returns without drawing when shadow lines are
     * turned off.
     */
    public void directionShadowLines(Graphics gl) {


        if(!showShadowLines) {
            return;
        }
        Graphics2D g2 = (Graphics2D) gl;
        AffineTransform saveXform = g2.getTransform();
        g2.translate(preferredGraphicPanelSize.getWidth() / 2, preferredGraphicPanelSize.getHeight() / 2);

        // scaling of the generated images
        double sX = preferredGraphicPanelSize.getWidth() / graphicPanel.getPreferredSize().getWidth();
        double sY = preferredGraphicPanelSize.getHeight() / graphicPanel.getPreferredSize().getHeight();


        Composite originalComposite = g2.getComposite();
        g2.setComposite(makeComposite(0.3f));

        // Segment width in degrees; starting half a segment over places each line between two
        // segment centers. With 8 directions and zero adjust and offset, the lines fall at 22.5,
        // 67.5, 112.5 degrees and so on, measured clockwise from straight down.
        double adjDeg = 360.0 / antenna.getNumberOfDirections();
        g2.rotate(Math.toRadians(adjDeg/2+antenna.getSegmentDegreesAdjust() + antDirectionOffset));

        g2.setColor(Color.LIGHT_GRAY);
        g2.scale(sX, sY);
        g2.setStroke(new BasicStroke(3.0f));
        // Each pass draws a 250-unit line along the current downward axis and then turns by one
        // segment, so the lines are spread evenly over a full circle.
        for (int i = 0; i < antenna.getNumberOfDirections(); i++) {
            g2.draw(new Line2D.Double(0, 0, 0, 250));
            g2.rotate(Math.toRadians(adjDeg));
        }

        g2.setComposite(originalComposite);
        g2.setTransform(saveXform);
    }

    /**
     * Paints a compass rose into a new image sized to jp's preferred size and then scales it for
     * display. The rose is centered at half of graphicPanel's preferred size and laid out in
     * preferred-size pixels: a radial blue background of radius 150, then rings of 16, 8 and 4
     * two-colored spikes of growing length, with their labels.
     */
    public void buildGraphic(JPanel jp) {

        Font serfFont;
        FontMetrics metrics;
        Dimension textSize;

        image = new BufferedImage((int)jp.getPreferredSize().getWidth(),(int)jp.getPreferredSize().getHeight(), BufferedImage.TYPE_INT_ARGB);

        RenderingHints rh = new RenderingHints(
            RenderingHints.KEY_INTERPOLATION,
            RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        rh.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Graphics2D g2 = (Graphics2D) image.getGraphics();
        g2.setColor(jp.getBackground());
        g2.fillRect(0, 0, image.getWidth(), image.getHeight());


        // Each spike is two triangles sharing the axis from the center along +y, with the yellow
        // half on the right and the red half on the left. The rings have lengths 140, 160 and 180,
        // so each later, longer ring is painted over the shorter ones.
        int[] sxs = {0, 0, 15};                         // small width triangle
        int[] sys = {0, 140, 15};
        int[] sxsr = {0, 0, -15};
        int[] sysr = {0, 140, 15};

        int[] mxs = {0, 0, 15};                         // middle width triangle
        int[] mys = {0, 160, 15};
        int[] mxsr = {0, 0, -15};
        int[] mysr = {0, 160, 15};

        int[] lxs = {0, 0, 15};                         // large width triangle
        int[] lys = {0, 180, 15};
        int[] lxsr = {0, 0, -15};
        int[] lysr = {0, 180, 15};

        // Labels are indexed clockwise from straight down, so index 0 is south; empty entries mark
        // positions whose label belongs to a coarser ring.
        String[] sDirStr = new String[]{
            "", "SSW", "", "WSW", "", "WNW", "", "NNW",
            "", "NNE", "", "ENE", "", "ESE", "", "SSE"
        };						                        // small directions

        String[] mDirStr = new String[]{
            "", "SW", "", "NW", "", "NE", "", "SE"
        };						                        // middle directions

        String[] lDirStr = new String[]{
            "S", "W", "N", "E"
        };						                        // large directions

        // Triangle for antenna direction
        int[] xd = {0, 20, 50, 0, -50, -20};
        int[] yd = {0, 180, 180, 210, 180, 180};

        AffineTransform saveXform = g2.getTransform();
        g2.translate(graphicPanel.getPreferredSize().getWidth() / 2, graphicPanel.getPreferredSize().getHeight() / 2);

        // Background
        Point2D center = new Point2D.Float(0, 0);
        // The gradient runs from blue at the center to the panel background at radius 150 and
        // fills a 300-wide circle, so its edge blends into the panel.
        float radius = 150;
        float[] dist = {0.0f, 1.0f};
        Color[] colors = new Color[2];
        colors[0] = new Color(78, 117, 198);
        colors[1] = graphicPanel.getBackground();

        RadialGradientPaint p = new RadialGradientPaint(center, radius, dist, colors);
        g2.setPaint(p);
        g2.fill(new Ellipse2D.Double(-150, -150, 300, 300));


        // Small Direction triangles
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (int i = 0; i < sDirStr.length; i++) {
            g2.setColor(Color.YELLOW);
            g2.fillPolygon(sxs, sys, 3);

            g2.setColor(Color.RED);
            g2.fillPolygon(sxsr, sysr, 3);

            g2.setColor(Color.black);
            g2.setStroke(new BasicStroke(1.0f));
            g2.drawPolygon(sxs, sys, 3);
            g2.drawPolygon(sxsr, sysr, 3);

            // Sixteen turns of 22.5 degrees add up to 360, which brings the transform back to its
            // starting angle for the next ring.
            g2.rotate(Math.toRadians(360 / 16.0));
        }

        // Small labels are optional, sit at radius 163, and only odd indexes carry text.
        if(showSmallDirection) {
            for (int i = 0; i < sDirStr.length; i++) {      // Small Direction Strings
                if (!sDirStr[i].isEmpty()) {
                    // Adding 90 degrees maps index 0 onto the +y axis so labels line up with the
                    // spikes; index 1 gives 112.5 degrees, just left of straight down.
                    float ang = i * (360 / 16.0f) + 90.0f;

                    serfFont = new Font("Serif", Font.BOLD, 14);
                    AttributedString as = new AttributedString(sDirStr[i]);
                    as.addAttribute(TextAttribute.FONT, serfFont);
                    metrics = g2.getFontMetrics(serfFont);
                    int hAs = metrics.getAscent();
                    int adv = metrics.stringWidth(sDirStr[i]);
                    // Text is centered on its anchor: x moves left by half the string width, and y
                    // moves down by a quarter of the ascent, because the height stored here is
                    // already half the ascent.
                    textSize = new Dimension(adv, hAs / 2);
                    float x = (float) Math.cos(Math.toRadians(ang)) * 163;
                    float y = (float) Math.sin(Math.toRadians(ang)) * 163;

                    x = x - (float) textSize.getWidth() / 2;
                    y = y + (float) textSize.getHeight() / 2;
                    g2.drawString(as.getIterator(), x, y);
                }
            }
        }

        // Middle Direction triangles
        for (int i = 0; i < mDirStr.length; i++) {
            g2.setColor(Color.YELLOW);
            g2.fillPolygon(mxs, mys, 3);

            g2.setColor(Color.RED);
            g2.fillPolygon(mxsr, mysr, 3);

            g2.setColor(Color.black);
            g2.setStroke(new BasicStroke(1.0f));
            g2.drawPolygon(mxs, mys, 3);
            g2.drawPolygon(mxsr, mysr, 3);

            g2.rotate(Math.toRadians(360 / 8.0));
        }

        // Middle labels sit at radius 180 and are drawn whether or not small labels are shown.
        for (int i = 0; i < mDirStr.length; i++) {      // Medium Direction Strings
            if (!mDirStr[i].isEmpty()) {
                float ang = i * (360 / 8.0f) + 90.0f;

                serfFont = new Font("Serif", Font.BOLD, 18);
                AttributedString as = new AttributedString(mDirStr[i]);
                as.addAttribute(TextAttribute.FONT, serfFont);
                metrics = g2.getFontMetrics(serfFont);
                int hAs = metrics.getAscent();
                int adv = metrics.stringWidth(mDirStr[i]);
                textSize = new Dimension(adv, hAs / 2);
                float x = (float) Math.cos(Math.toRadians(ang)) * 180;
                float y = (float) Math.sin(Math.toRadians(ang)) * 180;

                x = x - (float) textSize.getWidth() / 2;
                y = y + (float) textSize.getHeight() / 2;
                g2.drawString(as.getIterator(), x, y);
            }
        }

        for (int i = 0; i < lDirStr.length; i++) {     // Large direction Triangles
            g2.setColor(Color.YELLOW);
            g2.fillPolygon(lxs, lys, 3);

            g2.setColor(Color.RED);
            g2.fillPolygon(lxsr, lysr, 3);

            g2.setColor(Color.black);
            g2.setStroke(new BasicStroke(1.0f));
            g2.drawPolygon(lxs, lys, 3);
            g2.drawPolygon(lxsr, lysr, 3);

            g2.rotate(Math.toRadians(360 / 4.));
        }

        for (int i = 0; i < lDirStr.length; i++) {      // Large direction Strings
            if (!lDirStr[i].isEmpty()) {
                float ang = i * (360 / 4.0f) + 90.0f;

                serfFont = new Font("Serif", Font.BOLD, 28);
                AttributedString as = new AttributedString(lDirStr[i]);
                as.addAttribute(TextAttribute.FONT, serfFont);
                metrics = g2.getFontMetrics(serfFont);
                int hAs = metrics.getAscent();
                int adv = metrics.stringWidth(lDirStr[i]);
                // The six extra pixels place the large letters about 1.5 pixels lower than the
                // plain quarter-ascent rule used for the smaller labels.
                textSize = new Dimension(adv, (hAs + 6) / 2);
                float x = (float) Math.cos(Math.toRadians(ang)) * 200;
                float y = (float) Math.sin(Math.toRadians(ang)) * 200;

                float xs = x - (float) textSize.getWidth() / 2;
                float ys = y + (float) textSize.getHeight() / 2;
                g2.drawString(as.getIterator(), xs, ys);
            }
        }

        // Done
        g2.setTransform(saveXform);
        // Scales the finished rose to the current panel size so paintCompus can draw it straight
        // away.
        scaleImage();
    }
}
