/*
 * Shows a scrolling list of text entries, held either in a String array or in a Vector, where each
 * entry's drawn height depends on how many rows its text wraps to. load() sets up storage for
 * per-entry heights, colour indexes and colours, then newText() measures every entry from textSize
 * onward and moves textSize to the end. Later addText calls therefore measure only what was
 * appended. With incese set, each entry is read as parts joined by "##": the shown text,
 * "@@"-separated values that replace "%%" and drive the colour indexes, and "@@"-separated integer
 * colours. Array-backed lists are trimmed to the newest maxLenght entries; Vector-backed lists are
 * not.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.calnovan.Constant;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class BattleNameList extends CommonList {
	/**
	 * Each constructor sets only one of vector and text, and the non-null one picks the branch
	 * that load, newText, drawItem and measureItem take.
	 */
	Vector vector;
	String[] text;
	/**
	 * When true, entries carry the "##"-joined parts decoded in newText; otherwise the whole
	 * string is shown and only measured.
	 */
	boolean incese;

	public BattleNameList(Vector vector, int x, int y, int width, int height,
			Page listener) {
		super(x, y, width, height, vector.size(), null, listener);
		this.vector = vector;
	}

	public BattleNameList(Vector vector, boolean incese, int x, int y,
			int width, int height, Page listener) {
		super(x, y, width, height, vector.size(), null, listener);
		this.vector = vector;
		this.incese = incese;
	}

	public BattleNameList(String[] text, int x, int y, int width, int height,
			Page listener) {
		super(x, y, width, height, text.length, null, listener);
		this.text = text;
	}

	public BattleNameList(String[] text, boolean incese, int x, int y,
			int width, int height, Page listener) {
		super(x, y, width, height, text.length, null, listener);
		this.text = text;
		this.incese = incese;
	}

	/**
	 * Per-entry height, colour index table and colour list for array-backed lists, kept parallel
	 * to text; the Vector-backed path uses itemHV, strIndexV and strColorV instead.
	 */
	int[] ItemH;
	int[][][] strIndex;
	int[][] strColor;
	/**
	 * The number of array-backed entries UpData keeps after an append.
	 */
	int maxLenght = 200;

	/**
	 * 存取数据
	 * 
	 */
	private void CopyData(String[] s) {
		// Grows text and its three parallel arrays to textSize + s.length, copying the old entries
		// and placing s after them; the new height, index and colour slots stay empty for newText
		// to fill. This relies on textSize equalling the old text length, which newText and UpData
		// leave true.
		String[] t = new String[textSize + s.length];
		int[] tItemH = new int[textSize + s.length];
		int[][] tstrColor = new int[textSize + s.length][];
		int[][][] tstrIndex = new int[textSize + s.length][][];
		for (int k = 0; k < ItemH.length; k++) {
			tItemH[k] = ItemH[k];
		}
		ItemH = tItemH;
		for (int k = 0; k < strIndex.length; k++) {
			tstrIndex[k] = strIndex[k];
		}
		strIndex = tstrIndex;
		for (int k = 0; k < strColor.length; k++) {
			tstrColor[k] = strColor[k];
		}
		strColor = tstrColor;
		for (int k = 0; k < text.length; k++) {
			t[k] = text[k];
		}
		for (int i = 0; i < s.length; i++) {
			t[textSize + i] = s[i];
		}
		text = t;
	}

	/**
	 * 只保留最后 maxLenght 条数据
	 * 
	 */
	private void UpData() {
		// Drops the oldest entries from all four arrays together so their indexes stay aligned;
		// 203 entries with maxLenght 200 give temp 3, so old entries 3 to 202 become 0 to 199.
		if (textSize > maxLenght) {
			String[] t = new String[maxLenght];
			int[] tItemH = new int[maxLenght];
			int[][] tstrColor = new int[maxLenght][];
			int[][][] tstrIndex = new int[maxLenght][][];
			int temp = textSize - maxLenght;
			for (int k = 0; k < maxLenght; k++) {
				t[k] = text[k + temp];
				tItemH[k] = ItemH[k + temp];
				tstrColor[k] = strColor[k + temp];
				tstrIndex[k] = strIndex[k + temp];
			}
			text = t;
			ItemH = tItemH;
			strColor = tstrColor;
			strIndex = tstrIndex;
			textSize = maxLenght;
		}
	}

	private void newText() {
		// Starts at textSize so entries measured on earlier calls are not processed again; each
		// pass ends by setting textSize to the full length.
		if (text != null) {
			for (int i = this.textSize; i < text.length; i++) {
				if (text[i] == null) {
					continue;
				}
				if (incese) {
					if (text[i] != null) {
						// The parts returned for "##" are used by position: part 0 becomes the
						// shown text, part 1 fills "%%" and gives the height and colour index, and
						// part 2 gives the colours. An entry with no part 1 keeps height 0.
						Vector v = Constant.spit(text[i], "##");
						if (v != null) {
							for (int j = 0; j < v.size(); j++) {
								if (j == 0) {
									text[i] = v.elementAt(j).toString();
								} else if (j == 1) {
									String sColor = v.elementAt(j).toString();
									Vector vColor = Constant
											.spit(sColor, "@@");
									text[i] = Constant.replace(text[i], "%%",
											vColor);
									int number = Constant.getStringRow(text[i],
											gm.getGameFont(),
											width - gm.getCharWidth() * 2);
									// Height is one row more than the wrapped row count, measured
									// at the list width less two character widths; 2 rows at font
									// height 16 give 48.
									ItemH[i] = (number + 1)
											* gm.getFontHeight();
									Vector vColorNumber = Constant.spit(
											sColor, "@@");
									strIndex[i] = Constant.saveIndex(text[i],
											vColorNumber);
								} else if (j == 2) {
									String sColorNumber = v.elementAt(j)
											.toString();
									Vector vColorNumber = Constant.spit(
											sColorNumber, "@@");
									strColor[i] = new int[vColorNumber.size()];
									for (int k = 0; k < vColorNumber.size(); k++) {
										String s = vColorNumber.elementAt(k)
												.toString();
										if (s != null) {
											// Each colour must be a decimal integer, since
											// Integer.parseInt throws NumberFormatException
											// otherwise.
											strColor[i][k] = Integer
													.parseInt(s);
										}
									}
								}
							}
						}
					}

				} else {
					int number = Constant.getStringRow(text[i],
							gm.getGameFont(), width - gm.getCharWidth() * 2);
					ItemH[i] = (number + 1) * gm.getFontHeight();
				}
			}
			this.textSize = text.length;
		} else if (vector != null) {

			for (int i = this.textSize; i < vector.size(); i++) {

				String t = (String) vector.elementAt(i);
				if (t != null) {
					if (incese) {
						if (t != null) {
							Vector v = Constant.spit(t, "##");
							if (v != null) {
								for (int j = 0; j < v.size(); j++) {
									if (j == 0) {
										t = v.elementAt(j).toString();
									} else if (j == 1) {
										String sColor = v.elementAt(j)
												.toString();
										Vector vColor = Constant.spit(sColor,
												"@@");
										t = Constant.replace(t, "%%", vColor);
										// The substituted text is written back into the Vector,
										// which is what drawItem later reads.
										vector.setElementAt(t, i);
										int number = Constant
												.getStringRow(t,
														gm.getGameFont(),
														width
																- gm.getCharWidth()
																* 2);
										// Heights are stored in itemHV as strings, and measureItem
										// parses them back.
										itemHV
												.addElement(String
														.valueOf((number + 1)
																* gm.getFontHeight()));
										Vector vColorNumber = Constant.spit(
												sColor, "@@");
										int[][] sIndex = Constant.saveIndex(t,
												vColorNumber);
										strIndexV.addElement(sIndex);
									} else if (j == 2) {
										String sColorNumber = v.elementAt(j)
												.toString();
										Vector vColorNumber = Constant.spit(
												sColorNumber, "@@");
										int[] cc = new int[vColorNumber.size()];
										for (int k = 0; k < vColorNumber.size(); k++) {
											String s = vColorNumber.elementAt(k)
													.toString();
											if (s != null) {
												cc[k] = Integer.parseInt(s);
											}
										}
										strColorV.addElement(cc);
									}
								}
							}
						}
					} else {
						int number = Constant.getStringRow(t,
								gm.getGameFont(), width - gm.getCharWidth() * 2);
						itemHV
								.addElement(String.valueOf((number + 1)
										* gm.getFontHeight()));
					}
				}
				// Keep one slot per entry so later entries stay aligned with their index.
				while (itemHV.size() <= i) {
					itemHV.addElement("0");
				}
				while (strIndexV.size() <= i) {
					strIndexV.addElement(null);
				}
				while (strColorV.size() <= i) {
					strColorV.addElement(null);
				}
			}
			this.textSize = vector.size();
		}
	}

	public void addText(String t) {
		if (text != null) {
			// Array-backed append: grow the arrays, measure only the new entry, trim to maxLenght,
			// then size a fresh itemHeight to textSize before updateDrag.
			this.CopyData(new String[] { t });
			newText();
			UpData();
			itemHeight = new short[textSize];
			updateDrag();
		} else if (vector != null) {
			// The string is added to the caller's own Vector, and this list is never trimmed.
			vector.addElement(t);
			newText();
			itemHeight = new short[textSize];
			updateDrag();
		} else {
			// With neither store set, the string becomes a one-entry array and is measured without
			// resizing itemHeight.
			text = new String[1];
			text[0] = t;
			newText();
		}
	}

	public void addText(String[] strs) {
		if (text != null) {
			this.CopyData(strs);
			newText();
			UpData();
			itemHeight = new short[textSize];
			updateDrag();
		} else if (vector != null) {
			for (int i = 0; i < strs.length; i++) {
				vector.addElement(strs[i]);
			}
			newText();
			itemHeight = new short[textSize];
			updateDrag();
		} else {
			// strs becomes the backing array itself rather than a copy.
			this.text = strs;
			newText();
		}
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean isSelected, int x,
			int y, int w, int textW) {
		// drawCommon paints the item first; the text then goes 5 pixels in from x and half a font
		// height down from y, wrapped to textW less two character widths.
		this.drawCommon(g, index, x, y, w, false);

		if (text != null) {
			if (strIndex != null && strColor != null && text.length > index
					&& text[index] != null)
				Constant.drawStr(g, gm.getGameFont(), text[index], strIndex[index], strColor[index], textW
						- gm.getCharWidth() * 2, x + 5, y + gm.getFontHeight()
						/ 2);
		} else if (vector != null && vector.size() > index) {
			String s = (String) vector.elementAt(index);
			int[][] t = null;
			// Index and colour data fall back to null when their vectors are shorter than index.
			if (strIndexV != null && strIndexV.size() > index) {

				t = (int[][]) strIndexV.elementAt(index);
			}
			int[] m = null;
			if (strColorV != null && strColorV.size() > index) {
				m = (int[]) strColorV.elementAt(index);
			}
			Constant.drawStr(g, gm.getGameFont(), s, t, m, textW
					- gm.getCharWidth() * 2, x + 5, y + gm.getFontHeight() / 2);
		}
	}

	@Override
	protected void load() {
		if (text != null) {
			ItemH = new int[text.length];
			strIndex = new int[text.length][][];
			strColor = new int[text.length][];
		} else if (vector != null) {

			itemHV = new Vector();
			strIndexV = new Vector();
			strColorV = new Vector();
		}
		newText();
	}

	Vector itemHV;
	Vector strIndexV;
	Vector strColorV;
	/**
	 * Count of entries already measured by newText, used as the start of the next pass and as the
	 * size CopyData grows from.
	 */
	int textSize;

	@Override
	protected short measureItem(int index) {
		// Height is read from ItemH for array-backed lists or parsed from itemHV for Vector-backed
		// ones, and is 1 when neither exists.
		if (ItemH != null)
			return (short) ItemH[index];
		else if (itemHV != null) {
			return (short) Integer.parseInt((String) itemHV.elementAt(index));
		}
		return 1;
	}
}
