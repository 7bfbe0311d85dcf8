/* Stand-in for the maker's com.yqbsoft.laser VerifyImgUtils (not served by any registry): draws a digit code as seven-segment strokes, needing no fonts. */
package com.yqbsoft.laser.service.tool.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class VerifyImgUtils {

	private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
	private static final int[][] SEGMENTS = {{0, 0, 1, 0}, {1, 0, 1, 1}, {1, 1, 1, 2}, {0, 2, 1, 2}, {0, 1, 0, 2}, {0, 0, 0, 1}, {0, 1, 1, 1}};
	private final String code;

	public VerifyImgUtils(String code) {
		this.code = null == code ? "" : code;
	}

	public BufferedImage getBuffImg() {
		BufferedImage image = new BufferedImage(20 + 24 * code.length(), 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.DARK_GRAY);
		g.setStroke(new BasicStroke(3));
		for (int i = 0; i < code.length(); i++) {
			int digit = Character.digit(code.charAt(i), 10);
			for (int s = 0; digit >= 0 && s < SEGMENTS.length; s++) {
				if ((DIGITS[digit] >> s & 1) == 1) {
					int[] p = SEGMENTS[s];
					g.drawLine(12 + 24 * i + 12 * p[0], 8 + 12 * p[1], 12 + 24 * i + 12 * p[2], 8 + 12 * p[3]);
				}
			}
		}
		g.dispose();
		return image;
	}
}
