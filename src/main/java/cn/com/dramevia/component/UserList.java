/*
 * Shows a ranking list of User rows and lets the player open one user and pick an attack option.
 * load turns each User into a head image and wrapped text lines (level, country, then either a
 * count or a hatred label, then a clipped signature), and it grows the shared row height to fit
 * the tallest row. refresh works as a small state machine. From the plain list, confirming a row
 * sends an Action1057 request. A successful reply opens an AreaUserLayer, and its ATTACK code
 * opens a LimitLayer. Confirming there stores LimitID and returns ATTACK, so callers read
 * getLimitID after that code.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1057;
import cn.com.jalnenex.AttackInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.HatredInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class UserList extends CommonList {

	/**
	 * Area id passed to both the Action1057 request and the AreaUserLayer.
	 */
	short AreaId;

	User[] user;

	int starX;

	/**
	 * Largest head-column width and head height across all rows, kept while load runs.
	 */
	int headW, headH;

	String qianming;

	/**
	 * Wrapped text lines for each row, indexed like user.
	 */
	Vector[] signed;

	Image[] image;

	/**
	 * The request in flight; while it is non-null, refresh only waits for it to finish.
	 */
	Action1057 action1057;

	short LimitID;

	/**
	 * When true, the right key gets the text118 label and bar type 1, which makes refresh return
	 * -104 instead of -102.
	 */
	boolean frist;

	int titleIndex;

	/**
	 * Hatred description and its colour for each row, filled only when titleIndex is 0 and
	 * paihangType is not 0.
	 */
	String[] hatredName;

	int[] nameColor;

	byte paihangType;

	public UserList(int titleIndex, byte paihangType, boolean frist,
			short areaId, int x, int y, int width, int height, int eachH,
			Vector v, Page next) {
		super(x, y, width, height, eachH, v, next);
		this.AreaId = areaId;
		this.frist = frist;
		this.titleIndex = titleIndex;
		this.paihangType = paihangType;
	}

	protected void drawItem(Graphics g, int index, boolean isSelected, int x,
			int y, int w, int h) {
		if (user != null) {
			if (user[index] != null) {
				int fH = gm.getFontHeight() >> 1;
				drawCommon(g, index, x, y, w, false);
				if (user[index].getAreaNo() != null) {
					// The area number is centred vertically in the row: y + ((eachH - fontHeight)
					// >> 1), since the subtraction binds before the shift.
					g.drawString(user[index].getAreaNo(), x
							+ (gm.getCharWidth() >> 1), y
							+ (eachH - gm.getFontHeight() >> 1), Graphics.TOP
							| Graphics.LEFT);
				}
				if (image != null && image[index] != null) {
					g.drawImage(image[index], x + starX, y + fH,
							Graphics.TOP | Graphics.LEFT);
					if (user[index].getNickName() != null) {
						// Anchored at its bottom edge half a font row past eachH; for example,
						// eachH 60 and font 16 give y + 68.
						g.drawString(user[index].getNickName(), x
								+ (gm.getCharWidth() >> 1), y + eachH
								+ gm.getFontHeight() - fH, Graphics.BOTTOM
								| Graphics.LEFT);
					}
				}
				if (signed != null && signed[index] != null) {
					for (int i = 0; i < signed[index].size(); i++) {
						g.setColor(0);
						g.drawString(signed[index].elementAt(i).toString(), x
								+ headW, y + fH + gm.getFontHeight() * i,
								Graphics.TOP | Graphics.LEFT);
						if (titleIndex == 0 && paihangType == 1) {
							// The coloured hatred name goes right after the label, but only on a
							// wrapped line that is exactly the text129 label.
							if (hatredName != null
									&& hatredName[index] != null
									&& signed[index].elementAt(i).toString()
											.equals(MyString.getInstance().text129)) {
								g.setColor(nameColor[index]);
								g
										.drawString(
												hatredName[index],
												x
														+ headW
														+ gm
																.getGameFont()
																.stringWidth(
																		MyString.getInstance().text129),
												y + fH + gm.getFontHeight()
														* i,
												Graphics.TOP | Graphics.LEFT);
							}
						}
					}
				}
			}
		}
	}

	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (Component != null) {
			Component.drawScreen(g);
		}
	}

	public short getLimitID() {
		return LimitID;
	}

	public User getUser() {
		// Returns null when there are no users or the selection index is past the array.
		if (user == null || user.length <= componentIndex) {
			return null;
		}
		if (user[componentIndex] == null) {
			return null;
		}
		return user[componentIndex];
	}

	protected void load() {
		starX = gm.getCharWidth() * 3;
		if (vectors != null) {
			user = new User[vectors.size()];
			signed = new Vector[vectors.size()];
			image = new Image[vectors.size()];
			hatredName = new String[vectors.size()];
			nameColor = new int[vectors.size()];
			for (int i = 0; i < vectors.size(); i++) {
				user[i] = (User) vectors.elementAt(i);
				if (user[i] != null) {
					image[i] = CreateImage.newCommandImage("/" + user[i].getHeadId() + ".png");
					// The head column takes the image width plus a three-character indent and one
					// more character of gap.
					int w = image[i].getWidth() + starX
							+ (gm.getCharWidth());
					if (headW < w) {
						headW = w;
					}
					int h = image[i].getHeight();
					if (headH < h) {
						headH = h;
					}
					StringBuffer buffer = new StringBuffer();
					buffer.append(MyString.getInstance().name_layerText5
							+ user[i].getExp().getExpLevel() + "   ");
					if (user[i].getCountryId() != 0) {
						CountryInfo country = HandleRmsData.getInstance()
								.creathCountryInfotoCountryId(
										(short) user[i].getCountryId());
						if (country != null) {
							buffer
									.append(MyString.getInstance().text89
											+ country.getCountryName() + "\n");
						}
					}
					if (titleIndex == 0) {
						if (paihangType == 0) {

							buffer.append(MyString.getInstance().text22
									+ MyString.getInstance().punctuation2
									+ user[i].getObtainNum() + "\n");
						} else {
							HatredInfo hatredInfo = HandleRmsData.getInstance()
									.creathHatredInfoToHatredId(
											user[i].getHatredID());
							if (hatredInfo != null) {
								ColorInfo colorInfo = HandleRmsData
										.getInstance()
										.sreachColorInfoToColorId(
												hatredInfo.getLinkColorId());
								hatredName[i] = hatredInfo.getHatredDesc();
								if (colorInfo != null) {
									nameColor[i] = colorInfo.getColorValue();
								}
							}
							buffer.append(MyString.getInstance().text129 + "\n");
						}
					}
					// Limits the signature to about three wrapped lines' width, less the width of
					// text231. It uses headW as measured so far, so earlier rows may get more room
					// than later ones.
					qianming = Tools
							.checkShowString(
									MyString.getInstance().name_userText1
											+ user[i].getSigned(),
									(width - headW - (Position.listX))
											* 3
											- gm
													.getGameFont()
													.stringWidth(
															MyString.getInstance().text231),
									gm.getGameFont());
					buffer.append(qianming);
					signed[i] = Tools.paiHang(buffer.toString(), width - headW
							- (Position.listX), gm.getGameFont());
					// Row height is the tallest of the text blocks and head images. For example, 4
					// lines at font 16 give 64; with a head of 48 it stays 64, load adds 16 to
					// make 80, and measureItem reports 96.
					if (eachH < signed[i].size() * gm.getFontHeight()) {
						eachH = signed[i].size() * gm.getFontHeight();
					}
				}
				if (eachH < headH) {
					eachH = headH;
				}
			}
			eachH += gm.getFontHeight();
		}
		if (!frist) {
			bottomBar = new BottomBar(MyString.getInstance().bottom_look,
					MyString.getInstance().bottom_back);
		} else {
			bottomBar = new BottomBar(MyString.getInstance().bottom_look,
					MyString.getInstance().text118);
			bottomBar.setType(1);
		}
	}

	protected short measureItem(int index) {
		// Every row has the same height, one font row above the eachH that load computed.
		return (short) (eachH + gm.getFontHeight());
	}

	public int refresh() {
		// re comes from CommonList.refresh, and the branches below match it against the open
		// sub-layer's codes.
		int re = super.refresh();
		if (action1057 != null) {
			if (action1057.getFinished()) {
				if (action1057.NoError()) {
					User user = action1057.getUser();
					if (user != null) {
						// Before the profile layer is built, the fetched user is given the list
						// row's display fields.
						user.setNickName(this.user[componentIndex]
								.getNickName());
						user
								.setHeadId(this.user[componentIndex]
										.getHeadId());
						user.setCountryId(this.user[componentIndex]
								.getCountryId());
						user.setIsAttack(this.user[componentIndex]
								.getIsAttack());
						user
								.setSigned(this.user[componentIndex].getSigned());
						user.setLordName(this.user[componentIndex]
								.getLordName());

						Component = new AreaUserLayer(false, AreaId, user);
						Component.loadRes();
					}
				}
				// Cleared once the request finishes, even on error, so a failed request leaves the
				// list active.
				action1057 = null;
			}
		} else if (Component != null) {
			if (Component instanceof AreaUserLayer) {
				if (re == -102) {
					Component.releaseRes();
					Component = null;
					return -1005;
				} else if (re == -103) {
					Component.releaseRes();
					Component = null;
					return -103;
				} else if (re == AreaUserLayer.ATTACK) {
					if (user != null && user[componentIndex] != null) {
						String attackGetStr = HandleRmsData.getInstance()
								.getAttackGetStr();
						AttackInfo[] attackInfo = HandleRmsData.getInstance()
								.getAttackInfo();
						if (attackInfo != null) {
							LimitInfo[] limitInfo = new LimitInfo[attackInfo.length];
							// Each attack option becomes a LimitInfo with the same id and name,
							// and the last saved selection index is restored.
							for (int i = 0; i < attackInfo.length; i++) {
								limitInfo[i] = new LimitInfo();
								limitInfo[i]
										.setLimitID((short) attackInfo[i]
												.getAttackGetID());
								limitInfo[i].setLimitName(attackInfo[i]
										.getAttackGetName());
							}
							Component = new LimitLayer(limitInfo, attackGetStr);
							Component.loadRes();
							Component.setcomponentIndex(MyData.getInstance().getSaveLimitComponentIndex());
						}
					}
				} else if (re == AreaUserLayer.CONQUER) {
					Component.releaseRes();
					Component = null;
					return AreaUserLayer.CONQUER;
				}
			} else if (Component instanceof LimitLayer) {
				if (re == -102) {
					Component.releaseRes();
					Component = null;
				} else if (re == -103) {
					// The selected limit must be read before releaseRes.
					LimitID = ((LimitLayer) Component).getLimitId();
					Component.releaseRes();
					Component = null;
					return AreaUserLayer.ATTACK;
				}
			}
		} else {
			if (bottomBar != null) {
				if (bottomBar.isKeyLeft()
						|| key.keyFireShort == 1) {
					// Clearing the flag means one press sends one request.
					bottomBar.setKeyLeft(false);
					if (user != null && user[componentIndex] != null) {
						action1057 = new Action1057(AreaId,
								user[componentIndex], false);
						gm.getHttpThread().pushIntoStack(action1057);
					}
				} else if (bottomBar.isKeyRight()) {
					if (bottomBar.getType() == 0) {
						return -102;
					} else {
						return -104;
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		super.releaseRes();
		user = null;
		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				if (image[i] != null) {
					image[i] = null;
				}
			}
			image = null;
		}
		signed = null;
	}

}
