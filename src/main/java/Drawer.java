/*
 * Static drawing helpers over a MIDP Graphics context that shift every x coordinate by REF_X. The
 * colored methods save the current color, apply a color code through setColor, draw, then restore
 * it, so the caller's color is left unchanged.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Drawer {

	public static final int TRANSPARENT = -1;
	public static final int WHITE = -2;
	public static final int LIGHT_GRAY = -3;
	public static final int DARK_GRAY = -4;
	public static final int BLACK = -5;
	
	public static final int REF_X = 0;
	public static final int REF_Y = 15;
	
	
	
	/**
	 * Codes -1 to -5 map to fixed shades, and TRANSPARENT paints white rather than skipping. Any
	 * other value is passed on as packed 0xRRGGBB.
	 */
	private static void setColor(Graphics g, int value)
	{
		switch(value)
		{
		case WHITE:
		case TRANSPARENT:
			g.setColor(255, 255, 255);
			break;
		case LIGHT_GRAY:
			g.setColor(0xAA, 0xAA, 0xAA);
			break;
		case DARK_GRAY:
			g.setColor(0x55, 0x55, 0x55);
			break;
		case BLACK:
			g.setColor(0, 0, 0);
			break;
		default:
			g.setColor(value);
			break;
		}
	}
	

	/**
	 * The channels are not masked: rgbPixel(255, 128, 0) gives 0xFF8000, but a channel above 255
	 * spills into its neighbor.
	 */
	public static int rgbPixel(int r, int g, int b)
	{
		return (r << 16) | (g << 8) | b;
	}
	
	public static void clearScreen(Graphics g)
	{
		int color = g.getColor();
		setColor(g, WHITE);
		g.fillRect(0, 0, GameCanvas.LCD_WIDTH, GameCanvas.LCD_HEIGHT);
		g.setColor(color);
	}
	
	public static void drawImage(Graphics g, int x, int y, Image img)
	{
		g.drawImage(img, REF_X + x, y, 0);
	}
	
	public static void drawClipImage(Graphics g, Image img, int clipX, int clipY, int clipWidth, int clipHeight, int x, int y)
	{
		g.setClip(REF_X + clipX, clipY, clipWidth, clipHeight);
		// Offsetting the image by -x,-y shows its region from (x,y) at the clip position. With
		// clipX 10 and x 32, the image is drawn at -22, so its column 32 lands on screen column
		// 10.
		g.drawImage(img, REF_X + clipX - x, clipY - y, 0);
		// The clip is reset to the full screen, not to the caller's earlier clip.
		g.setClip(0, 0, GameCanvas.LCD_WIDTH, GameCanvas.LCD_HEIGHT);
	}
	
	public static void drawString(Graphics g, String s, int x, int y, int anchor)
	{
		g.drawString(s, REF_X + x, y, anchor);
	}
	
	public static void drawString(Graphics g, String s, int x, int y)
	{
		drawString(g, s, x, y, 0);
	}

	
	/**
	 * bitmapIndex is ignored, and the text is drawn with anchor 0.
	 */
	public static void drawString(Graphics g, int x, int y, int color, int bitmapIndex, String s)
	{
		int origColor = g.getColor();
		setColor(g, color);
    g.drawString(s, REF_X + x, y, 0);
		g.setColor(origColor);
	}
	
	public static void drawRect(Graphics g, int x, int y, int width, int height, int color)
	{
		int origColor = g.getColor();
		setColor(g, color);
		// Graphics.drawRect covers width+1 pixels, so subtracting 1 makes the outline exactly
		// width by height.
		g.drawRect(REF_X + x, y, width -1, height -1);
		g.setColor(origColor);
	}
	
	public static void drawFillRect(Graphics g, int x, int y, int width, int height, int color)
	{
		int origColor = g.getColor();
		setColor(g, color);
		g.fillRect(REF_X + x, y, width, height);
		g.setColor(origColor);
	}

	public static void drawLine(Graphics g, int xs, int ys, int xe, int ye, int color)
	{
		int origColor = g.getColor();
		setColor(g, color);
		g.drawLine(REF_X + xs, ys, REF_X + xe, ye);
		g.setColor(origColor);
	}
}
