/*
 * Loads the game's startup configuration once and shares it through a lazily created instance: two
 * service addresses, a billing address, a version byte, a phone value and a channel id. Each value
 * comes from the raw resource `read` through tools.Properties, with a hard-coded fallback when the
 * key is absent or empty. The channel is resolved first from the app's private "setting"
 * preferences, then from the asset channel.ini (cached into those preferences on first success),
 * and only then from the properties. load() also copies several hundred string resources into
 * fields of the MyString singleton, so other code can read localized text as plain fields.
 * GameCanvas.context must be set before getInstance() is first called, because both the channel
 * lookup and every string lookup dereference it.
 */
package cn.com.jalnenex;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import game.GameCanvas;

import java.io.InputStream;

import tools.Properties;

/**
 * 游戏参数配置档案信息
 */

public class ConfigurationInfo {
	//游戏版本信息
	private byte Versions;
	//游戏参数配置
	private String url,url2,pay,mobilePhone,channel;
	/**
	 * Holds the one instance handed out by getInstance(). It is null until the first call; after
	 * that, every call returns this same object and load() is not run again through that path.
	 */
	private static ConfigurationInfo cfgInfo = null;
	
	/**
	 * Returns the channel id from the "channelId" entry of the private "setting" preferences. When
	 * that entry was never written, it reads the text of the asset channel.ini and stores it under
	 * "channelId", so later runs take it from the preferences and never reopen the asset. It
	 * returns null when neither source yields a value, and load() then falls back to the
	 * properties file. Once an id is cached, a changed channel.ini has no effect, because the
	 * asset branch runs only while the preference is absent.
	 */
	private String getAndroidChannelID() {
		String channelId = null;
		SharedPreferences sp = GameCanvas.context.getSharedPreferences("setting",Activity.MODE_PRIVATE);
		// Passing the still-null local as the default makes getString return null when the key has
		// never been stored. That null is the only condition that triggers the asset read below.
		channelId = sp.getString("channelId", channelId);
		// 首次读取时从 assets 中的 channel.ini 取渠道号并缓存
		if(channelId == null) try {
			// If opening the asset fails (no channel.ini packaged, or an I/O error), the exception
			// is caught below while channelId is still null. Nothing is cached, so the next call
			// tries the asset again.
			InputStream	fis = GameCanvas.context.getAssets().open("channel.ini");
			// A single read into this 256-byte buffer is all the code does. The id is whatever
			// that one call returns, at most 256 bytes from the start of the file, and any later
			// content is never read.
			byte[]	b = new byte[256];
			// For an empty file, read returns -1. The String constructor on the next line then
			// throws because the length is negative. The exception is caught, channelId stays
			// null, and nothing is written to the preferences.
			int cnt = fis.read(b);
			// Decodes exactly cnt bytes with the platform default charset, without trimming, so a
			// trailing newline or space in the file becomes part of the id. For example, a file
			// holding the six bytes abc123 gives cnt 6 and the id "abc123", while "abc123"
			// followed by a newline gives cnt 7 and keeps the newline.
			channelId = new String(b, 0/*offset*/, cnt);
			fis.close();
			
		    // The id is cached only after a successful read and decode. A failed attempt therefore
		    // never stores a partial value that would block later attempts.
		    SharedPreferences.Editor editor = sp.edit();
		    editor.putString("channelId", channelId);
		    // commit() writes the preference synchronously on the calling thread, so the cached id
		    // is in place before this method returns.
		    editor.commit();
		} catch (Exception e) {
			// Failures are only printed. The caller sees null, or the id if it was read before the
			// failure, and load() decides the fallback from that.
			e.printStackTrace();
		}
		return channelId;
	}
	
	/**
	 * Creates the instance on first use and runs load() on it before returning. Later calls skip
	 * both steps and return the stored object, so all configuration and every MyString field it
	 * fills are read only on the call that creates the instance. The instance is stored in cfgInfo
	 * before load() runs.
	 */
	public static ConfigurationInfo getInstance() {
		if(cfgInfo == null) {
			cfgInfo = new ConfigurationInfo();
			cfgInfo.load();
		}
		return cfgInfo;
	}
	/**
	 * Resolves a string resource id through GameCanvas.context, using the resources' current
	 * configuration, and therefore the device locale at the moment of the call.
	 * Resources.getString throws Resources.NotFoundException for an id that has no string, and
	 * that exception would propagate out of load().
	 */
	private String getLanguage(int id) {
		return GameCanvas.context.getResources().getString(id);
	}
	/**
	 * Returns the channel chosen by load(), or the value given to the latest setChannel call. It
	 * is null when the preferences, channel.ini and the properties all failed to supply one.
	 */
	public String getChannel() {
		return channel;
		}
	/**
	 * Null unless the properties hold a non-empty mobilePhone entry, because load() passes null as
	 * its fallback.
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}
	/**
	 * Returns the properties' pay value, or the billing fallback address when that key is missing
	 * or empty.
	 */
	public String getPay() {
		return pay;
	}
	/**
	 * Returns s unless it is null or has length 0; otherwise it returns val. For example,
	 * getString(null, "0") and getString("", "0") both give "0". getString(" ", "0") gives " ",
	 * because whitespace is not trimmed. With val null, as load() uses for mobilePhone and
	 * channel, an absent key stays null.
	 */
	public String getString(String s, String val) {
		return (s!=null&&s.length()>0)?s:val;
	}
	/**
	 * Returns the properties' url value, or the first fallback service address. A present value is
	 * returned as written, with no check of its form.
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * Returns the properties' url2 value, or the second fallback service address, under the same
	 * rule as getUrl().
	 */
	public String getUrl2() {
		return url2;
	}
	
	
	/**
	 * Returns the byte parsed from the Versions entry in load(). It is 0 when that entry is
	 * missing or empty, since the fallback "0" parses to 0.
	 */
	public byte getVersions() {
		return Versions;
	}
	/**
	 * Fills the configuration fields first and then the MyString strings, all on the calling
	 * thread. The properties resource must be loaded before any readString call. The channel is
	 * resolved after the other values because its final fallback also reads the properties.
	 * Calling load() again re-reads everything into the same instance and the same MyString
	 * object.
	 */
	public void load() {
		Properties p = Properties.getInstance();
		// Loads the raw resource `read` into the shared Properties object. Every readString call
		// below looks up its key in what this load provides, so it must stay ahead of them.
		p.load(R.raw.read);
		// A missing or empty url key yields the fallback. Any other value is used exactly as
		// stored.
		url = getString(p.readString("url"), "http://service1.example/Service.aspx?");
		url2 = getString(p.readString("url2"), "http://service2.example/Service.aspx?");
		pay = getString(p.readString("pay"), "http://billing.example");
		// Byte.parseByte accepts only a decimal integer from -128 to 127. For example, "3" gives
		// 3, while "200" or "1.0" throws NumberFormatException. That exception is not caught here,
		// so it leaves load() and getInstance() before the channel and any MyString field are set.
		Versions = Byte.parseByte(getString(p.readString("Versions"), "0"));
		// The null fallback means a missing or empty mobilePhone entry leaves the field null
		// rather than an empty string.
		mobilePhone = getString(p.readString("mobilePhone"), null);
		// The preference or asset channel takes precedence over the properties. With channel.ini
		// holding A and the properties holding channel B, the result is A. B is used only when
		// getAndroidChannelID() returns null, and an empty B then leaves channel null.
		channel = getAndroidChannelID();
		if ( channel == null)
			channel = getString(p.readString("channel"), null);
		
		// MyString is itself a shared instance, so the strings set below are seen by every caller
		// of MyString.getInstance(). Each line replaces that field's previous value.
		MyString text = MyString.getInstance();
		// Every lookup below resolves against the device locale at the moment load() runs. The
		// fields keep those texts even if the locale changes later, because getInstance() does not
		// run load() again.
		text.punctuation1 =	getLanguage(R.string.punctuation1);
		text.punctuation2 =	getLanguage(R.string.punctuation2);
		text.punctuation3 =	getLanguage(R.string.punctuation3);
		text.punctuation4 =	getLanguage(R.string.punctuation4);
		text.punctuation5 =	getLanguage(R.string.punctuation5);
		// From here on, each MyString field takes the string resource of the same name. That keeps
		// the pairing checkable by eye. Renaming or removing a resource without updating its line
		// stops compilation, because R.string would no longer have that id.
		text.levelStr = 	getLanguage(R.string.levelStr);
		text.cdts_zhucheng =	getLanguage(R.string.cdts_zhucheng);
		text.cdts_keji =	getLanguage(R.string.cdts_keji);
		text.cdts_qianghua =	getLanguage(R.string.cdts_qianghua);
		text.cdts_cropsupgrade =	getLanguage(R.string.cdts_cropsupgrade);
		
		// The bottom_ fields follow the same pairing. Adding one takes three steps that must
		// agree: the field in MyString, the string resource, and a line here.
		text.bottom_ok =		getLanguage(R.string.bottom_ok);
		text.bottom_back =		getLanguage(R.string.bottom_back);
		text.bottom_use =		getLanguage(R.string.bottom_use);
		text.bottom_look =		getLanguage(R.string.bottom_look);
		text.bottom_buy =		getLanguage(R.string.bottom_buy);
		text.bottom_award =		getLanguage(R.string.bottom_award);
		text.bottom_upgrade =	getLanguage(R.string.bottom_upgrade);
		text.bottom_fire =		getLanguage(R.string.bottom_fire);
		text.bottom_max =		getLanguage(R.string.bottom_max);
		text.bottom_passapply =	getLanguage(R.string.bottom_passapply);//同意申请
		text.bottom_refuseapply = getLanguage(R.string.bottom_refuseapply);//拒绝申请
		text.bottom_createteam =getLanguage(R.string.bottom_createteam);//创建部队
		text.bottom_exitteam = 	getLanguage(R.string.bottom_exitteam);//退出部队
		text.bottom_Dissolution =getLanguage(R.string.bottom_Dissolution);//解散部队
		text.bottom_canclesolution =getLanguage(R.string.bottom_canclesolution);//取消解散
		text.bottom_jointeam =getLanguage(R.string.bottom_jointeam);//加入部队
		text.bottom_sendmoney =getLanguage(R.string.bottom_sendmoney);//发放工资
		text.bottom_buyfood =getLanguage(R.string.bottom_buyfood);//采购粮食
		text.bottom_tufeiling =getLanguage(R.string.bottom_tufeiling);//批准士兵土匪令
		text.bottom_setfault =getLanguage(R.string.bottom_setfault);//清除故障
		text.bottom_Whetherexit =	getLanguage(R.string.bottom_Whetherexit);//是否退出
		text.bottom_sell = 		getLanguage(R.string.bottom_sell);
		text.bottom_add = 		getLanguage(R.string.bottom_add);
		text.bottom_delete = 	getLanguage(R.string.bottom_delete);
		text.bottom_seek = 	getLanguage(R.string.bottom_seek);
		text.bottom_topUp =	getLanguage(R.string.bottom_topUp);
		text.bottom_menu =		getLanguage(R.string.bottom_menu);
		text.bottom_compile =	getLanguage(R.string.bottom_compile);
		text.bottom_say =		getLanguage(R.string.bottom_say);
		text.bottom_get =		getLanguage(R.string.bottom_get);
		text.bottom_change =	getLanguage(R.string.bottom_change);
		text.bottom_accept =	getLanguage(R.string.bottom_accept);
		text.bottom_revert =	getLanguage(R.string.bottom_revert);
		text.bottom_register =	getLanguage(R.string.bottom_register);
		text.bottom_finish =	getLanguage(R.string.bottom_finish);
		text.bottom_entrance =	getLanguage(R.string.bottom_entrance);
		text.bottom_abandon =	getLanguage(R.string.bottom_abandon);
		text.bottom_open =		getLanguage(R.string.bottom_open);
		text.bottom_cancel =	getLanguage(R.string.bottom_cancel);
		text.bottom_train =	getLanguage(R.string.bottom_train);
		text.bottom_enlist =	getLanguage(R.string.bottom_enlist);
		text.bottom_down =		getLanguage(R.string.bottom_down);
		text.bottom_Recommend =	getLanguage(R.string.bottom_Recommend);
		text.bottom_foster =	getLanguage(R.string.bottom_foster);
		text.bottom_wash =		getLanguage(R.string.bottom_wash);
		text.bottom_equip =	getLanguage(R.string.bottom_equip);
		text.bottom_replace =	getLanguage(R.string.bottom_replace);
		text.bottom_keep =		getLanguage(R.string.bottom_keep);
		text.bottom_embattle =	getLanguage(R.string.bottom_embattle);
		text.bottom_upfront =	getLanguage(R.string.bottom_upfront);
		text.bottom_downfront =	getLanguage(R.string.bottom_downfront);
		text.bottom_default =	getLanguage(R.string.bottom_default);
		text.bottom_disboard =	getLanguage(R.string.bottom_disboard);
		text.bottom_allDisboard =	getLanguage(R.string.bottom_allDisboard);//批量遣散
		text.bottom_ackcase =	getLanguage(R.string.bottom_ackcase);
		text.bottom_shout =	getLanguage(R.string.bottom_shout);
		text.bottom_attack =	getLanguage(R.string.bottom_attack);
		text.bottom_leaveword =	getLanguage(R.string.bottom_leaveword);
		text.bottom_levy =		getLanguage(R.string.bottom_levy);
		text.bottom_press =		getLanguage(R.string.bottom_press);
		text.bottom_refresh =	getLanguage(R.string.bottom_refresh);
		text.bottom_directFinish =	getLanguage(R.string.bottom_directFinish);
		text.bottom_playback =	getLanguage(R.string.bottom_playback);
		text.bottom_select =	getLanguage(R.string.bottom_select);
		text.bottom_pass =		getLanguage(R.string.bottom_pass);
		text.bottom_passto =	getLanguage(R.string.bottom_passto);
		text.bottom_found =	getLanguage(R.string.bottom_found);
		text.bottom_mix =		getLanguage(R.string.bottom_mix);
		text.bottom_shezhi =	getLanguage(R.string.bottom_shezhi);	
		text.bottom_agreen =	getLanguage(R.string.bottom_agreen);
		text.bottom_unagreen =	getLanguage(R.string.bottom_unagreen);
		text.bottom_Compulsory =	getLanguage(R.string.bottom_Compulsory);
		// The numbered bottom fields are assigned one by one, so only the numbers that have a line
		// in this method are filled by load().
		text.bottom1 = 	getLanguage(R.string.bottom1);
		text.bottom2 = 	getLanguage(R.string.bottom2);
		text.bottom3 = 	getLanguage(R.string.bottom3);
		text.bottom4 = 	getLanguage(R.string.bottom4);
		text.bottom5 = 	getLanguage(R.string.bottom5);
		text.bottom7 = 	getLanguage(R.string.bottom7);
		text.bottom8 = 	getLanguage(R.string.bottom8);
		text.bottom9 = 	getLanguage(R.string.bottom9);
		text.bottom10 = 	getLanguage(R.string.bottom10);
		text.bottom11 = 	getLanguage(R.string.bottom11);
		text.bottom12 = 	getLanguage(R.string.bottom12);
		text.bottom13 = 	getLanguage(R.string.bottom13);
		text.bottom14 = 	getLanguage(R.string.bottom14);
		text.bottom15 = 	getLanguage(R.string.bottom15);
		text.bottom16 = 	getLanguage(R.string.bottom16);
		text.bottom17 = 	getLanguage(R.string.bottom17);
		text.bottom18 = 	getLanguage(R.string.bottom18);
		text.bottom19 = 	getLanguage(R.string.bottom19);
		text.bottom20 = 	getLanguage(R.string.bottom20);
		text.bottom21 = 	getLanguage(R.string.bottom21);
		text.bottom22 = 	getLanguage(R.string.bottom22);
		text.bottom23 = 	getLanguage(R.string.bottom23);
		text.bottom24 = 	getLanguage(R.string.bottom24);
		text.bottom25 = 	getLanguage(R.string.bottom25);
		text.bottom26 = 	getLanguage(R.string.bottom26);
		text.bottom27 = 	getLanguage(R.string.bottom27);
		text.bottom28 = 	getLanguage(R.string.bottom28);
		text.bottom29 = 	getLanguage(R.string.bottom29);
		text.bottom30 = 	getLanguage(R.string.bottom30);
		text.bottom31 = 	getLanguage(R.string.bottom31);
		text.bottom32 = 	getLanguage(R.string.bottom32);
		text.bottom33 = 	getLanguage(R.string.bottom33);
		text.bottom34 = 	getLanguage(R.string.bottom34);
		text.bottom35 = 	getLanguage(R.string.bottom35);
		text.bottom36 = 	getLanguage(R.string.bottom36);
		// The juntuan_text, tyroText and numbered text fields come from resources of the same
		// names. Only the numbers written in this method are read, and their numbering is not
		// continuous.
		text.juntuan_text1 = getLanguage(R.string.juntuan_text1);
		text.juntuan_text2 = getLanguage(R.string.juntuan_text2);
		text.tyroText1 = 		getLanguage(R.string.tyroText1);
		text.tyroText2 = 		getLanguage(R.string.tyroText2);
		// The numbered text fields run in ascending order from here. The trailing number comments
		// mark every seventh line and carry no other meaning.
		text.text3 = 			getLanguage(R.string.text3);
		text.text4 = 			getLanguage(R.string.text4);
		text.text5 = 			getLanguage(R.string.text5);
		text.text6 = 			getLanguage(R.string.text6);
		text.text7 = 			getLanguage(R.string.text7);
		text.text8 = 			getLanguage(R.string.text8);
		text.text9 = 			getLanguage(R.string.text9);
		text.text10 = 			getLanguage(R.string.text10);
		text.text11 = 			getLanguage(R.string.text11);
		text.text12 = 			getLanguage(R.string.text12);
		text.text13 = 			getLanguage(R.string.text13);
		text.text14 = 			getLanguage(R.string.text14);
		text.text15 = 			getLanguage(R.string.text15);
		text.text16 = 			getLanguage(R.string.text16);
		text.text17 = 			getLanguage(R.string.text17);
		text.text18 = 			getLanguage(R.string.text18);
		text.text19 = 			getLanguage(R.string.text19);
		text.text20 = 			getLanguage(R.string.text20);
		text.text21 = 			getLanguage(R.string.text21);
		text.text22 = 			getLanguage(R.string.text22);
		text.text23 = 			getLanguage(R.string.text23);
		text.text24 = 			getLanguage(R.string.text24);
		text.text25 = 			getLanguage(R.string.text25);
		text.text26 = 			getLanguage(R.string.text26);
		text.text27 = 			getLanguage(R.string.text27);
		text.text28 = 			getLanguage(R.string.text28);
		text.text29 = 			getLanguage(R.string.text29);
		text.text30 = 			getLanguage(R.string.text30);
		text.text31 = 			getLanguage(R.string.text31);
		text.text32 = 			getLanguage(R.string.text32);
		
		text.text34 = 			getLanguage(R.string.text34);
		text.text35 = 			getLanguage(R.string.text35);
		text.text36 = 			getLanguage(R.string.text36);
		text.text37 = 			getLanguage(R.string.text37);
		text.text38 = 			getLanguage(R.string.text38);
		text.text39 = 			getLanguage(R.string.text39);
		text.text40 = 			getLanguage(R.string.text40);//40
		text.text41 = 			getLanguage(R.string.text41);
		text.text42 = 			getLanguage(R.string.text42);
		text.text43 = 			getLanguage(R.string.text43);
		text.text44 = 			getLanguage(R.string.text44);
		text.text45 = 			getLanguage(R.string.text45);
		text.text46 = 			getLanguage(R.string.text46);
		text.text47 = 			getLanguage(R.string.text47);//47
		text.text48 = 			getLanguage(R.string.text48);
		text.text49 = 			getLanguage(R.string.text49);
		text.text50 = 			getLanguage(R.string.text50);
		text.text51 = 			getLanguage(R.string.text51);
		text.text52 = 			getLanguage(R.string.text52);
		text.text53 = 			getLanguage(R.string.text53);
		text.text54 = 			getLanguage(R.string.text54);//54
		text.text55 = 			getLanguage(R.string.text55);
		text.text56 = 			getLanguage(R.string.text56);
		text.text57 = 			getLanguage(R.string.text57);
		text.text58 = 			getLanguage(R.string.text58);
		text.text59 = 			getLanguage(R.string.text59);
		text.text60 = 			getLanguage(R.string.text60);
		text.text61 = 			getLanguage(R.string.text61);//61
		text.text62 = 			getLanguage(R.string.text62);
		text.text63 = 			getLanguage(R.string.text63);
		text.text64 = 			getLanguage(R.string.text64);
		text.text65 = 			getLanguage(R.string.text65);
		text.text66 = 			getLanguage(R.string.text66);
		text.text67 = 			getLanguage(R.string.text67);
		text.text68 = 			getLanguage(R.string.text68);//68
		text.text69 = 			getLanguage(R.string.text69);
		text.text70 = 			getLanguage(R.string.text70);
		text.text71 = 			getLanguage(R.string.text71);
		text.text72 = 			getLanguage(R.string.text72);
		text.text73 = 			getLanguage(R.string.text73);
		text.text74 = 			getLanguage(R.string.text74);
		text.text75 = 			getLanguage(R.string.text75);//75
		text.text76 = 			getLanguage(R.string.text76);
		text.text77 = 			getLanguage(R.string.text77);
		text.text78 = 			getLanguage(R.string.text78);
		text.text79 = 			getLanguage(R.string.text79);
		text.text80 = 			getLanguage(R.string.text80);
		text.text81 = 			getLanguage(R.string.text81);
		text.text82 = 			getLanguage(R.string.text82);//82
		text.text83 = 			getLanguage(R.string.text83);
		text.text84 = 			getLanguage(R.string.text84);
		text.text85 = 			getLanguage(R.string.text85);
		text.text86 = 			getLanguage(R.string.text86);
		text.text87 = 			getLanguage(R.string.text87);
		text.text88 = 			getLanguage(R.string.text88);
		text.text89 = 			getLanguage(R.string.text89);//89
		text.text90 = 			getLanguage(R.string.text90);
		text.text91 = 			getLanguage(R.string.text91);
		text.text92 = 			getLanguage(R.string.text92);
		text.text93 = 			getLanguage(R.string.text93);
		text.text94 = 			getLanguage(R.string.text94);
		text.text95 = 			getLanguage(R.string.text95);
		text.text96 = 			getLanguage(R.string.text96);//96
		text.text97 = 			getLanguage(R.string.text97);
		text.text98 = 			getLanguage(R.string.text98);
		text.text99 = 			getLanguage(R.string.text99);
		// The assignments from text100 onward follow the same one-field-per-resource pattern.
		// Because each is a separate statement, a single bad id is caught at compile time rather
		// than when the text is shown.
		text.text100 = 		getLanguage(R.string.text100);
		text.text101 = 		getLanguage(R.string.text101);
		text.text103 = 		getLanguage(R.string.text103);
		text.text104 = 		getLanguage(R.string.text104);
		text.text105 = 		getLanguage(R.string.text105);
		text.text106 = 		getLanguage(R.string.text106);
		text.text107 = 		getLanguage(R.string.text107);
		text.text108 = 		getLanguage(R.string.text108);
		text.text109 = 		getLanguage(R.string.text109);
		text.text110 = 		getLanguage(R.string.text110);
		text.text111 = 		getLanguage(R.string.text111);
		text.text112 = 		getLanguage(R.string.text112);
		text.text113 = 		getLanguage(R.string.text113);
		text.text114 = 		getLanguage(R.string.text114);
		text.text115 = 		getLanguage(R.string.text115);
		text.text116 = 		getLanguage(R.string.text116);
		text.text117 = 		getLanguage(R.string.text117);
		text.text118 = 		getLanguage(R.string.text118);
		text.text119 = 		getLanguage(R.string.text119);
		text.text120 = 		getLanguage(R.string.text120);
		
		// The blank line above only separates blocks; the order of these assignments has no effect
		// beyond a later line for the same field overwriting an earlier one.
		text.text121 = 		getLanguage(R.string.text121);
		text.text122 = 		getLanguage(R.string.text122);
		text.text123 = 		getLanguage(R.string.text123);
		text.text124 = 		getLanguage(R.string.text124);
		text.text125 = 		getLanguage(R.string.text125);
		text.text126 = 		getLanguage(R.string.text126);
		text.text127 = 		getLanguage(R.string.text127);//127
		text.text128 = 		getLanguage(R.string.text128);
		text.text129 = 		getLanguage(R.string.text129);
		text.text130 = 		getLanguage(R.string.text130);
		text.text131 = 		getLanguage(R.string.text131);
		text.text132 = 		getLanguage(R.string.text132);
		text.text133 = 		getLanguage(R.string.text133);
		text.text134 = 		getLanguage(R.string.text134);//134
		text.text135 = 		getLanguage(R.string.text135);
		text.text136 = 		getLanguage(R.string.text136);
		text.text137 = 		getLanguage(R.string.text137);
		text.text138 = 		getLanguage(R.string.text138);
		text.text139 = 		getLanguage(R.string.text139);
		text.text140 = 		getLanguage(R.string.text140);
		text.text141 = 		getLanguage(R.string.text141);//141
		text.text142 = 		getLanguage(R.string.text142);
		text.text143 = 		getLanguage(R.string.text143);
		text.text144 = 		getLanguage(R.string.text144);
		text.text145 = 		getLanguage(R.string.text145);
		text.text146 = 		getLanguage(R.string.text146);
		text.text147 = 		getLanguage(R.string.text147);
		text.text148 = 		getLanguage(R.string.text148);//148
		text.text149 = 		getLanguage(R.string.text149);
		text.text150 = 		getLanguage(R.string.text150);
		text.text151 = 		getLanguage(R.string.text151);
		text.text152 = 		getLanguage(R.string.text152);
		text.text153 = 		getLanguage(R.string.text153);
		text.text154 = 		getLanguage(R.string.text154);
		text.text155 = 		getLanguage(R.string.text155);//155
		text.text156 = 		getLanguage(R.string.text156);
		text.text157 = 		getLanguage(R.string.text157);
		text.text158 = 		getLanguage(R.string.text158);
		text.text159 = 		getLanguage(R.string.text159);
		text.text160 = 		getLanguage(R.string.text160);
		text.text161 = 		getLanguage(R.string.text161);
		text.text162 = 		getLanguage(R.string.text162);//162
		text.text163 = 		getLanguage(R.string.text163);
		text.text164 = 		getLanguage(R.string.text164);
		text.text165 = 		getLanguage(R.string.text165);
		text.text166 = 		getLanguage(R.string.text166);
		text.text167 = 		getLanguage(R.string.text167);
		text.text168 = 		getLanguage(R.string.text168);
		text.text169 = 		getLanguage(R.string.text169);//169
		text.text170 = 		getLanguage(R.string.text170);
		text.text171 = 		getLanguage(R.string.text171);
		text.text172 = 		getLanguage(R.string.text172);
		text.text173 = 		getLanguage(R.string.text173);
		text.text174 = 		getLanguage(R.string.text174);
		text.text177 = 		getLanguage(R.string.text177);
		text.text178 = 		getLanguage(R.string.text178);//178
		text.text179 = 		getLanguage(R.string.text179);
		text.text180 = 		getLanguage(R.string.text180);
		text.text181 = 		getLanguage(R.string.text181);
		text.text182 = 		getLanguage(R.string.text182);
		text.text183 = 		getLanguage(R.string.text183);
		text.text184 = 		getLanguage(R.string.text184);
		text.text185 = 		getLanguage(R.string.text185);//185
		text.text186 = 		getLanguage(R.string.text186);
		text.text187 = 		getLanguage(R.string.text187);
		text.text188 = 		getLanguage(R.string.text188);
		text.text189 = 		getLanguage(R.string.text189);
		text.text190 = 		getLanguage(R.string.text190);
		text.text191 = 		getLanguage(R.string.text191);
		text.text192 = 		getLanguage(R.string.text192);//192
		text.text193 = 		getLanguage(R.string.text193);
		text.text194 = 		getLanguage(R.string.text194);
		text.text195 = 		getLanguage(R.string.text195);
		text.text196 = 		getLanguage(R.string.text196);
		text.text197 = 		getLanguage(R.string.text197);
		text.text198 = 		getLanguage(R.string.text198);
		text.text199 = 		getLanguage(R.string.text199);//199
		text.text200 = 		getLanguage(R.string.text200);
		text.text201 = 		getLanguage(R.string.text201);
		text.text202 = 		getLanguage(R.string.text202);
		text.text203 = 		getLanguage(R.string.text203);
		text.text204 = 		getLanguage(R.string.text204);
		text.text205 = 		getLanguage(R.string.text205);
		text.text206 = 		getLanguage(R.string.text206);//206
		text.text207 = 		getLanguage(R.string.text207);
		text.text208 = 		getLanguage(R.string.text208);
		text.text209 = 		getLanguage(R.string.text209);
		text.text210 = 		getLanguage(R.string.text210);
		text.text211 = 		getLanguage(R.string.text211);
		text.text212 = 		getLanguage(R.string.text212);
		text.text213 = 		getLanguage(R.string.text213);//213
		text.text214 = 		getLanguage(R.string.text214);
		text.text215 = 		getLanguage(R.string.text215);
		text.text216 = 		getLanguage(R.string.text216);
		text.text217 = 		getLanguage(R.string.text217);
		text.text218 = 		getLanguage(R.string.text218);
		text.text219 = 		getLanguage(R.string.text219);
		text.text220 = 		getLanguage(R.string.text220);//220
		text.text221 = 		getLanguage(R.string.text221);
		text.text222 = 		getLanguage(R.string.text222);
		text.text223 = 		getLanguage(R.string.text223);
		text.text224 = 		getLanguage(R.string.text224);
		text.text225 = 		getLanguage(R.string.text225);
		text.text226 = 		getLanguage(R.string.text226);
		text.text227 = 		getLanguage(R.string.text227);//227
		text.text228 = 		getLanguage(R.string.text228);
		text.text229 = 		getLanguage(R.string.text229);
		text.text230 = 		getLanguage(R.string.text230);
		text.text231 = 		getLanguage(R.string.text231);
		text.text232 = 		getLanguage(R.string.text232);
		text.text233 = 		getLanguage(R.string.text233);
		text.text234 = 		getLanguage(R.string.text234);//234
		text.text235 = 		getLanguage(R.string.text235);
		text.text236 = 		getLanguage(R.string.text236);
		text.text237 = 		getLanguage(R.string.text237);
		text.text238 = 		getLanguage(R.string.text238);
		text.text239 = 		getLanguage(R.string.text239);
		text.text240 = 		getLanguage(R.string.text240);
		text.text241 = 		getLanguage(R.string.text241);//241
		text.text242 = 		getLanguage(R.string.text242);
		text.text243 = 		getLanguage(R.string.text243);
		text.text244 = 		getLanguage(R.string.text244);
		text.text245 = 		getLanguage(R.string.text245);
		text.text246 = 		getLanguage(R.string.text246);
		text.text247 = 		getLanguage(R.string.text247);
		text.text248 = 		getLanguage(R.string.text248);
		text.text249 = 		getLanguage(R.string.text249);//249
		text.text250 = 		getLanguage(R.string.text250);
		text.text251 = 		getLanguage(R.string.text251);
		text.text252 = 		getLanguage(R.string.text252);
		text.text253 = 		getLanguage(R.string.text253);
		text.text254 = 		getLanguage(R.string.text254);
		text.text255 = 		getLanguage(R.string.text255);
		text.text256 = 		getLanguage(R.string.text256);//256
		text.text257 = 		getLanguage(R.string.text257);
		text.text258 = 		getLanguage(R.string.text258);
		text.text259 = 		getLanguage(R.string.text259);
		text.text260 = 		getLanguage(R.string.text260);
		text.text261 = 		getLanguage(R.string.text261);
		text.text262 = 		getLanguage(R.string.text262);
		text.text263 = 		getLanguage(R.string.text263);//263
		text.text264 = 		getLanguage(R.string.text264);
		text.text365 = 		getLanguage(R.string.text365);
		text.text366 = 		getLanguage(R.string.text366);
		text.text367 = 		getLanguage(R.string.text367);
		text.text368 = 		getLanguage(R.string.text368);
		text.text369 = 		getLanguage(R.string.text369);
		text.text370 = 		getLanguage(R.string.text370);
		text.text260 = 		getLanguage(R.string.text260);
		text.text261 = 		getLanguage(R.string.text261);
		text.text262 = 		getLanguage(R.string.text262);
		text.text263 = 		getLanguage(R.string.text263);
		text.text264 = 		getLanguage(R.string.text264);
		text.text365 =			getLanguage(R.string.text365);
		text.text366 =			getLanguage(R.string.text366);
		
		text.text367 =			getLanguage(R.string.text367);//367
		text.text368 = 		getLanguage(R.string.text368);
		text.text369 = 		getLanguage(R.string.text369);
		text.text370 = 		getLanguage(R.string.text370);
		text.text371 = 		getLanguage(R.string.text371);
		text.text372 = 		getLanguage(R.string.text372);
		text.text373 = 		getLanguage(R.string.text373);
		text.text374 = 		getLanguage(R.string.text374);//374
		text.text375 = 		getLanguage(R.string.text375);
		text.text376 = 		getLanguage(R.string.text376);
		text.text377 = 		getLanguage(R.string.text377);
		text.text378 = 		getLanguage(R.string.text378);
		text.text379 = 		getLanguage(R.string.text379);
		text.text380 = 		getLanguage(R.string.text380);
		text.text381 = 		getLanguage(R.string.text381);//381
		text.text382 = 		getLanguage(R.string.text382);
		text.text383 = 		getLanguage(R.string.text383);
		text.text384 = 		getLanguage(R.string.text384);
		text.text385 = 		getLanguage(R.string.text385);
		text.text386 = 		getLanguage(R.string.text386);
		text.text387 = 		getLanguage(R.string.text387);
		text.text388 = 		getLanguage(R.string.text388);//388
		text.text389 = 		getLanguage(R.string.text389);
		text.text390 = 		getLanguage(R.string.text390);
		text.text391 = 		getLanguage(R.string.text391);
		text.text392 = 		getLanguage(R.string.text392);
		text.text393 = 		getLanguage(R.string.text393);
		text.text394 = 		getLanguage(R.string.text394);
		text.text395 = 		getLanguage(R.string.text395);//395
		text.text396 = 		getLanguage(R.string.text396);
		text.text397 = 		getLanguage(R.string.text397);
		text.text398 = 		getLanguage(R.string.text398);
		text.text399 = 		getLanguage(R.string.text399);
		text.text400 = 		getLanguage(R.string.text400);
		text.text401 = 		getLanguage(R.string.text401);
		text.text402 = 		getLanguage(R.string.text402);//402
		text.text403 = 		getLanguage(R.string.text403);
		text.text404 = 		getLanguage(R.string.text404);
		text.text405 = 		getLanguage(R.string.text405);
		text.text406 = 		getLanguage(R.string.text406);
		text.text407 = 		getLanguage(R.string.text407);
		text.text408 = 		getLanguage(R.string.text408);
		text.text409 = 		getLanguage(R.string.text409);//409
		text.text410 = 		getLanguage(R.string.text410);
		text.text411 = 		getLanguage(R.string.text411);
		text.text412 = 		getLanguage(R.string.text412);
		text.text413 = 		getLanguage(R.string.text413);
		text.text414 = 		getLanguage(R.string.text414);
		text.text415 = 		getLanguage(R.string.text415);
		text.text416 = 		getLanguage(R.string.text416);//416
		text.text417 = 		getLanguage(R.string.text417);
		text.text418 = 		getLanguage(R.string.text418);
		text.text419 = 		getLanguage(R.string.text419);
		text.text420 = 		getLanguage(R.string.text420);
		text.text421 = 		getLanguage(R.string.text421);
		text.text422 = 		getLanguage(R.string.text422);
		text.text423 = 		getLanguage(R.string.text423);//423
		text.text424 = 		getLanguage(R.string.text424);
		text.text425 = 		getLanguage(R.string.text425);
		text.text426 = 		getLanguage(R.string.text426);
		text.text427 = 		getLanguage(R.string.text427);
		text.text428 = 		getLanguage(R.string.text428);
		text.text429 = 		getLanguage(R.string.text429);
		text.text430 = 		getLanguage(R.string.text430);//430
		text.text431 = 		getLanguage(R.string.text431);
		text.text432 = 		getLanguage(R.string.text432);
		// The numbering jumps in this stretch. Fields are loaded only for the numbers listed, so a
		// new number needs its own line here as well as its resource and MyString field.
		text.text450 = 		getLanguage(R.string.text450);
		text.text451 = 		getLanguage(R.string.text451);
		text.text452 = 		getLanguage(R.string.text452);
		text.text453 = 		getLanguage(R.string.text453);
		text.text454 = 		getLanguage(R.string.text454);//454
		text.text455 = 		getLanguage(R.string.text455);
		text.text456 = 		getLanguage(R.string.text456);
		text.text457 = 		getLanguage(R.string.text457);
		text.text458 = 		getLanguage(R.string.text458);
		text.text459 = 		getLanguage(R.string.text459);
		text.text460 = 		getLanguage(R.string.text460);
		text.text461 = 		getLanguage(R.string.text461);//461
		text.text462 = 		getLanguage(R.string.text462);
		text.text463 = 		getLanguage(R.string.text463);
		text.text464 = 		getLanguage(R.string.text464);
		text.text471 = 		getLanguage(R.string.text471);
		text.text472 = 		getLanguage(R.string.text472);
		text.text473 = 		getLanguage(R.string.text473);
		text.text474 = 		getLanguage(R.string.text474);//474
		text.text475 = 		getLanguage(R.string.text475);
		text.text476 = 		getLanguage(R.string.text476);
		text.text477 = 		getLanguage(R.string.text477);
		text.text478 = 		getLanguage(R.string.text478);
		text.text479 = 		getLanguage(R.string.text479);
		text.text490 = 		getLanguage(R.string.text490);
		text.text491 = 		getLanguage(R.string.text491);//491
		text.text492 = 		getLanguage(R.string.text492);
		text.text493 = 		getLanguage(R.string.text493);
		text.text494 = 		getLanguage(R.string.text494);
		text.text495 = 		getLanguage(R.string.text495);
		text.text496 = 		getLanguage(R.string.text496);
		text.text497 = 		getLanguage(R.string.text497);
		text.text498 = 		getLanguage(R.string.text498);//498
		text.text499 = 		getLanguage(R.string.text499);
		text.text500 = 		getLanguage(R.string.text500);
		text.text501 = 		getLanguage(R.string.text501);
		text.text502 = 		getLanguage(R.string.text502);
		text.text503 = 		getLanguage(R.string.text503);
		text.text504 = 		getLanguage(R.string.text504);
		text.text505 = 		getLanguage(R.string.text505);//505
		text.text506 = 		getLanguage(R.string.text506);
		text.text507 = 		getLanguage(R.string.text507);
		text.text508 = 		getLanguage(R.string.text508);
		text.text509 = 		getLanguage(R.string.text509);
		text.text510 = 		getLanguage(R.string.text510);
		text.text511 = 		getLanguage(R.string.text511);
		text.text512 = 		getLanguage(R.string.text512);//512
		text.text513 = 		getLanguage(R.string.text513);
		text.text514 = 		getLanguage(R.string.text514);
		text.text515 = 		getLanguage(R.string.text515);
		text.text516 = 		getLanguage(R.string.text516);
		text.text517 = 		getLanguage(R.string.text517);
		text.text518 = 		getLanguage(R.string.text518);
		text.text519 = 		getLanguage(R.string.text519);//519
		text.text520 = 		getLanguage(R.string.text520);
		text.text521 = 		getLanguage(R.string.text521);
		text.text522 = 		getLanguage(R.string.text522);
		text.text523 = 		getLanguage(R.string.text523);
		text.text524 = 		getLanguage(R.string.text524);
		text.text525 = 		getLanguage(R.string.text525);
		text.text526 = 		getLanguage(R.string.text526);//526
		text.text527 = 		getLanguage(R.string.text527);
		text.text528 = 		getLanguage(R.string.text528);
		text.text529 = 		getLanguage(R.string.text529);
		text.text530 = 		getLanguage(R.string.text530);
		text.text531 = 		getLanguage(R.string.text531);
		text.text532 = 		getLanguage(R.string.text532);
		text.text533 = 		getLanguage(R.string.text533);//533
		text.text534 = 		getLanguage(R.string.text534);
		text.text535 = 		getLanguage(R.string.text535);
		text.text536 = 		getLanguage(R.string.text536);
		text.text537 = 		getLanguage(R.string.text537);
		text.text538 = 		getLanguage(R.string.text538);
		text.text539 = 		getLanguage(R.string.text539);
		text.text540 = 		getLanguage(R.string.text540);//540
		text.text541 = 		getLanguage(R.string.text541);
		text.text542 = 		getLanguage(R.string.text542);
		text.text543 = 		getLanguage(R.string.text543);
		text.text544 = 		getLanguage(R.string.text544);
		text.text545 = 		getLanguage(R.string.text545);
		text.text546 = 		getLanguage(R.string.text546);
		text.text547 = 		getLanguage(R.string.text547);//547
		text.text548 = 		getLanguage(R.string.text548);
		text.text549 = 		getLanguage(R.string.text549);
		text.text550 = 		getLanguage(R.string.text550);
		text.text551 = 		getLanguage(R.string.text551);
		text.text552 = 		getLanguage(R.string.text552);
		text.text553 = 		getLanguage(R.string.text553);
		text.text554 = 		getLanguage(R.string.text554);//554
		text.text555 = 		getLanguage(R.string.text555);
		text.text556 = 		getLanguage(R.string.text556);
		text.text557 = 		getLanguage(R.string.text557);
		text.text558 = 		getLanguage(R.string.text558);
		text.text559 = 		getLanguage(R.string.text559);
		text.text560 = 		getLanguage(R.string.text560);
		text.text561 = 		getLanguage(R.string.text561);//561
		text.text562 = 		getLanguage(R.string.text562);
		text.text563 = 		getLanguage(R.string.text563);
		text.text564 = 		getLanguage(R.string.text564);
		text.text565 = 		getLanguage(R.string.text565);
		text.text566 = 		getLanguage(R.string.text566);
		text.text567 = 		getLanguage(R.string.text567);
		text.text568 = 		getLanguage(R.string.text568);//568
		text.text569 = 		getLanguage(R.string.text569);
		text.text570 = 		getLanguage(R.string.text570);
		text.text571 = 		getLanguage(R.string.text571);
		text.text572 = 		getLanguage(R.string.text572);
		text.text573 = 		getLanguage(R.string.text573);
		text.text574 = 		getLanguage(R.string.text574);
		text.text575 = 		getLanguage(R.string.text575);//575
		text.text576 = 		getLanguage(R.string.text576);
		text.text577 = 		getLanguage(R.string.text577);
		text.text578 = 		getLanguage(R.string.text578);
		text.text579 = 		getLanguage(R.string.text579);
		text.text580 = 		getLanguage(R.string.text580);
		text.text581 = 		getLanguage(R.string.text581);
		text.text582 = 		getLanguage(R.string.text582);//582
		// This is the last numbered text field filled by load(); the blocks after it use
		// descriptive prefixes instead of numbers.
		text.text700 = 		getLanguage(R.string.text700);
		
		
		
		// The key_ and input_ groups start here. As above, each field takes the resource whose
		// R.string id has the same name.
		text.key_text1 =		getLanguage(R.string.key_text1);
		text.key_text2 =	getLanguage(R.string.key_text2);
		text.input_title_name =		getLanguage(R.string.input_title_name);
		text.input_title_number =		getLanguage(R.string.input_title_number);
		text.input_title_price =		getLanguage(R.string.input_title_price);
		text.input_title_serial =		getLanguage(R.string.input_title_serial);
		text.input_title_pass =		getLanguage(R.string.input_title_pass);
		text.input_title_flag =		getLanguage(R.string.input_title_flag);
		text.input_title_message =		getLanguage(R.string.input_title_message);
		text.input_title_letter =		getLanguage(R.string.input_title_letter);
		text.input_title_sth =		getLanguage(R.string.input_title_sth);
		text.input_title_only =		getLanguage(R.string.input_title_only);
		// The input_describe_ fields are filled here, and several are assigned again near the end
		// of load(). A later assignment only repeats the same resource lookup, so the final value
		// is unchanged.
		text.input_describe_sex =		getLanguage(R.string.input_describe_sex);
		text.input_describe_name =		getLanguage(R.string.input_describe_name);
		text.input_describe_info =		getLanguage(R.string.input_describe_info);
		text.input_describe_number =		getLanguage(R.string.input_describe_number);
		text.input_describe_price =		getLanguage(R.string.input_describe_price);
		text.input_describe_figure =		getLanguage(R.string.input_describe_figure);
		text.input_describe_search1 =		getLanguage(R.string.input_describe_search1);
		text.input_describe_search2 =		getLanguage(R.string.input_describe_search2);
		text.input_describe_search3 =		getLanguage(R.string.input_describe_search3);
		text.input_describe_search4 =		getLanguage(R.string.input_describe_search4);
		// The prompt_ fields take their resources under the same name-for-name rule. Lookups
		// happen once, so text that varies at runtime must be formatted by the code that reads
		// these fields.
		text.prompt_title =	getLanguage(R.string.prompt_title);
		text.prompt_input =	getLanguage(R.string.prompt_input);
		text.prompt_exit =		getLanguage(R.string.prompt_exit);
		text.prompt_www =		getLanguage(R.string.prompt_www);
		text.prompt_mesageWin =	getLanguage(R.string.prompt_mesageWin);
		text.prompt_messageFail =	getLanguage(R.string.prompt_messageFail);
		text.prompt_draft =		getLanguage(R.string.prompt_draft);
		text.prompt_spend =	getLanguage(R.string.prompt_spend);
		text.prompt_sell =		getLanguage(R.string.prompt_sell);
		text.prompt_train =		getLanguage(R.string.prompt_train);
		text.prompt_discard =	getLanguage(R.string.prompt_discard);
		text.prompt_recruit =	getLanguage(R.string.prompt_recruit);
		text.prompt_General =	getLanguage(R.string.prompt_General);
		text.prompt_addTrain =	getLanguage(R.string.prompt_addTrain);
		text.prompt_add =		getLanguage(R.string.prompt_add);
		text.prompt_MaxAdd =	getLanguage(R.string.prompt_MaxAdd);

		// The chat prompt pair is kept apart from the other prompts only by blank lines; blank
		// lines and grouping have no effect on the result.
		text.prompt_chat1 =getLanguage(R.string.prompt_chat1);
		text.prompt_chat2 =getLanguage(R.string.prompt_chat2);
		
		// The task prompts, link and prompt_text fields are filled here in numeric order.
		text.prompt_task1 =getLanguage(R.string.prompt_task1);
		text.prompt_task2 =getLanguage(R.string.prompt_task2);
		text.prompt_task3 =getLanguage(R.string.prompt_task3);
		text.prompt_task4 =getLanguage(R.string.prompt_task4);
		text.prompt_task5 =getLanguage(R.string.prompt_task5);
		text.prompt_task6 =getLanguage(R.string.prompt_task6);
		text.prompt_link =getLanguage(R.string.prompt_link);
		text.prompt_text1 =getLanguage(R.string.prompt_text1);
		text.prompt_text2 =getLanguage(R.string.prompt_text2);

		text.prompt_text3 =getLanguage(R.string.prompt_text3);
		text.prompt_text4 =getLanguage(R.string.prompt_text4);
		text.prompt_text5 =getLanguage(R.string.prompt_text5);
		text.prompt_text6 =getLanguage(R.string.prompt_text6);

		
		// The numbered prompt fields run from prompt1 to prompt11 without a gap.
		text.prompt1 =	getLanguage(R.string.prompt1);
		text.prompt2 =	getLanguage(R.string.prompt2);
		text.prompt3 =	getLanguage(R.string.prompt3);
		text.prompt4 =	getLanguage(R.string.prompt4);
		text.prompt5 =	getLanguage(R.string.prompt5);
		text.prompt6 =	getLanguage(R.string.prompt6);
		text.prompt7 =	getLanguage(R.string.prompt7);
		text.prompt8 =	getLanguage(R.string.prompt8);
		text.prompt9 =	getLanguage(R.string.prompt9);
		text.prompt10 =	getLanguage(R.string.prompt10);
		text.prompt11 =	getLanguage(R.string.prompt11);

		// The text_ fields with descriptive suffixes start here. Several carry the original
		// comments naming their meaning, and the rest follow the same pattern.
		text.text_team1 =	getLanguage(R.string.text_team1);
		text.text_createteam =getLanguage(R.string.text_createteam);
		text.text_teamname =	getLanguage(R.string.text_teamname);
		text.text_teammessage =getLanguage(R.string.text_teammessage);
		text.text_join =	getLanguage(R.string.text_join);
		text.text_joinInfo =	getLanguage(R.string.text_joinInfo);
		text.text_title =	getLanguage(R.string.text_title);
		text.text_cropmessage =	getLanguage(R.string.text_cropmessage);
		text.text_donationnum =getLanguage(R.string.text_donationnum);
		text.text_context =	getLanguage(R.string.text_context);
		text.text_teamnum =	getLanguage(R.string.text_teamnum);
		text.text_teamleader =	getLanguage(R.string.text_teamleader);
		text.text_message =	getLanguage(R.string.text_message);
		text.text_Contribution =getLanguage(R.string.text_Contribution);
		text.text_work =	getLanguage(R.string.text_work);
		text.text_Wage =	getLanguage(R.string.text_Wage);
		text.text_teamRanking =getLanguage(R.string.text_teamRanking);
		text.text_internal =getLanguage(R.string.text_internal);
		text.text_need =	getLanguage(R.string.text_need);
		text.text_speed =	getLanguage(R.string.text_speed);
		text.text_xiaoguo =	getLanguage(R.string.text_xiaoguo);
		text.text_cropslevel =	getLanguage(R.string.text_cropslevel);
		text.text_shenqingtongguo_pass =getLanguage(R.string.text_shenqingtongguo_pass);//申请通过
		text.text_shenqingtongguo_cancel =getLanguage(R.string.text_shenqingtongguo_cancel);//申请否决
		text.text_kick =	getLanguage(R.string.text_kick);//提出军团
		text.text_bookroom =	getLanguage(R.string.text_bookroom);
		text.text_tongzhi =	getLanguage(R.string.text_tongzhi);
		text.text_Plunder =	getLanguage(R.string.text_Plunder);
		text.text_weapons =	getLanguage(R.string.text_weapons);
		text.text_refing =	getLanguage(R.string.text_refing);
		text.text_UpLevel =	getLanguage(R.string.text_UpLevel);
		text.text_Synthesis =getLanguage(R.string.text_Synthesis);
		/***替换将领名称***/
		text.text_replacenum =	getLanguage(R.string.text_replacenum);//张任等级不足
		// Judging by its comment, this resource carries a %s placeholder, so the stored text is a
		// format pattern; callers must fill it with String.format or an equivalent rather than
		// showing it directly.
		text.text_replacegeneral =	getLanguage(R.string.text_replacegeneral);//将领%s替换
		text.text_replacegeneralmiq =	getLanguage(R.string.text_replacegeneralmiq);//将领成为%s替换
		
		/***代币输入框提示***/
		text.prompt_token1 = getLanguage(R.string.prompt_token1);
		// The prompt_token fields are filled in numeric order under the same name-for-name rule.
		text.prompt_token2 = getLanguage(R.string.prompt_token2);
		text.prompt_token3 =	getLanguage(R.string.prompt_token3);
		text.prompt_token4 =	getLanguage(R.string.prompt_token4);
		text.prompt_token5 =	getLanguage(R.string.prompt_token5);
		
		// The name_ fields start here and make up the largest single group. Each one is resolved
		// once per load() and stored in MyString.
		text.name_man = 		getLanguage(R.string.name_man);
		text.name_women =		getLanguage(R.string.name_women);
		text.name_coin =		getLanguage(R.string.name_coin);
		text.name_miqCoin = getLanguage(R.string.name_miqCoin);				
		text.name_day =	getLanguage(R.string.name_day);
		text.name_time =	getLanguage(R.string.name_time);
		text.name_second =	getLanguage(R.string.name_second);
		text.name_name =	getLanguage(R.string.name_name);
		text.name_minute =	getLanguage(R.string.name_minute);
		text.name_minutes =	getLanguage(R.string.name_minutes);
		text.name_mumbar =	getLanguage(R.string.name_mumbar);
		text.name_spend =		getLanguage(R.string.name_spend);			  
		text.name_get =	getLanguage(R.string.name_get);
		text.name_buy =	getLanguage(R.string.name_buy);
		text.name_sell =	getLanguage(R.string.name_sell);
		text.name_science =	getLanguage(R.string.name_science);
		text.name_grain =	getLanguage(R.string.name_grain);
		text.name_merchant =	getLanguage(R.string.name_merchant);
		text.name_advancement =	getLanguage(R.string.name_advancement);
		text.name_exploit =	getLanguage(R.string.name_exploit);
		text.name_article =	getLanguage(R.string.name_article);
		text.name_storehouse =	getLanguage(R.string.name_storehouse);
		text.name_shop =	getLanguage(R.string.name_shop);
		text.name_shops =	getLanguage(R.string.name_shops);
		text.name_strengthen =	getLanguage(R.string.name_strengthen);
		// The stray spaces after some statements in this block have no effect on the values
		// stored.
		text.name_buildText1 =getLanguage(R.string.name_buildText1);
		text.name_nil =	getLanguage(R.string.name_nil);
		text.name_price =	getLanguage(R.string.name_price);
		text.name_buyprice =getLanguage(R.string.name_buyprice);
		text.name_bagText1 =getLanguage(R.string.name_bagText1);
		text.name_qiangshou =getLanguage(R.string.name_qiangshou);
		text.name_cankuText =getLanguage(R.string.name_cankuText); 
		text.name_activity =	getLanguage(R.string.name_activity);
		text.name_activityText1 =getLanguage(R.string.name_activityText1);
		text.name_activityText2 =getLanguage(R.string.name_activityText2);
		text.name_activityText3 =getLanguage(R.string.name_activityText3);
		text.name_activityText4 =getLanguage(R.string.name_activityText4);
		text.name_activityText5 =getLanguage(R.string.name_activityText5); 
		text.name_activityText6 =getLanguage(R.string.name_activityText6);
		text.name_activityText7 =getLanguage(R.string.name_activityText7); 
		text.name_activityText8 =getLanguage(R.string.name_activityText8); 
		text.name_activityText9 =getLanguage(R.string.name_activityText9); 
		// The name_areaText fields are assigned by the numbers listed. Only those numbers are
		// filled by this method.
		text.name_areaText1 =	getLanguage(R.string.name_areaText1);
		text.name_areaText2 =	getLanguage(R.string.name_areaText2);
		text.name_areaText3 =	getLanguage(R.string.name_areaText3);
		text.name_areaText4 =	getLanguage(R.string.name_areaText4);
		text.name_areaText5 =	getLanguage(R.string.name_areaText5);
		text.name_areaText6 =	getLanguage(R.string.name_areaText6);
		text.name_areaText7 =	getLanguage(R.string.name_areaText7);
		text.name_areaText9 =	getLanguage(R.string.name_areaText9);
		text.name_areaText10 =	getLanguage(R.string.name_areaText10);
		text.name_areaText11 =	getLanguage(R.string.name_areaText11);
		text.name_areaText12 =	getLanguage(R.string.name_areaText12);
		text.name_areaText13 =	getLanguage(R.string.name_areaText13);
		text.name_areaText14 =	getLanguage(R.string.name_areaText14);
		text.name_areaText15 =	getLanguage(R.string.name_areaText15);
		text.name_areaText16 =	getLanguage(R.string.name_areaText16);
		text.name_areaText17 =	getLanguage(R.string.name_areaText17);
		text.name_areaText18 =	getLanguage(R.string.name_areaText18);
		text.name_areaText19 =	getLanguage(R.string.name_areaText19);
		text.name_areaText20 =	getLanguage(R.string.name_areaText20);
		text.name_userText = 	getLanguage(R.string.name_userText); 
		text.name_userText1 =	getLanguage(R.string.name_userText1);
		text.name_actText1 =	getLanguage(R.string.name_actText1);
		text.name_tongxingzheng = getLanguage(R.string.name_tongxingzheng);//通行证
		text.name_chooseText1 = getLanguage(R.string.name_chooseText1);
		text.name_chooseText2 = getLanguage(R.string.name_chooseText2);
		text.name_chooseText3 = getLanguage(R.string.name_chooseText3);
		text.name_chooseText4 = getLanguage(R.string.name_chooseText4);
		text.name_chooseText5 = getLanguage(R.string.name_chooseText5);
		text.name_chooseText6 = getLanguage(R.string.name_chooseText6);
		text.name_chooseText7 = getLanguage(R.string.name_chooseText7);
		// The name_equipText fields come in two runs, 1 to 11 and 21 to 29. name_equipText27 is
		// assigned again near the end of load(), with the same resource.
		text.name_equipText1 =getLanguage(R.string.name_equipText1);
		text.name_equipText2 =getLanguage(R.string.name_equipText2);
		text.name_equipText3 =getLanguage(R.string.name_equipText3);
		text.name_equipText4 =getLanguage(R.string.name_equipText4);
		text.name_equipText5 =getLanguage(R.string.name_equipText5);
		text.name_equipText6 =getLanguage(R.string.name_equipText6);
		text.name_equipText7 =getLanguage(R.string.name_equipText7);
		text.name_equipText8 =getLanguage(R.string.name_equipText8);
		text.name_equipText9 =getLanguage(R.string.name_equipText9);
		text.name_equipText10 =getLanguage(R.string.name_equipText10);
		text.name_equipText11 =getLanguage(R.string.name_equipText11);
		text.name_equipText21 =getLanguage(R.string.name_equipText21);
		text.name_equipText22 =getLanguage(R.string.name_equipText22);
		text.name_equipText23 =getLanguage(R.string.name_equipText23);
		text.name_equipText24 =getLanguage(R.string.name_equipText24);
		text.name_equipText25 =getLanguage(R.string.name_equipText25);
		text.name_equipText26 =getLanguage(R.string.name_equipText26);
		text.name_equipText27 =getLanguage(R.string.name_equipText27);
		text.name_equipText28 =getLanguage(R.string.name_equipText28);
		text.name_equipText29 =getLanguage(R.string.name_equipText29);
		// The name_formaText and name_layerText fields are filled here. name_layerTextguoqi sits
		// between 19 and 20 only by placement, and placement has no effect on the value.
		text.name_formaText1 =getLanguage(R.string.name_formaText1);
		text.name_layerText1 =getLanguage(R.string.name_layerText1);
		text.name_layerText2 =getLanguage(R.string.name_layerText2);
		text.name_layerText3 =getLanguage(R.string.name_layerText3);
		text.name_layerText4 =getLanguage(R.string.name_layerText4);
		text.name_layerText5 =getLanguage(R.string.name_layerText5);
		text.name_layerText6 =getLanguage(R.string.name_layerText6);
		text.name_layerText7 =getLanguage(R.string.name_layerText7);
		text.name_layerText8 =getLanguage(R.string.name_layerText8);
		text.name_layerText10 =getLanguage(R.string.name_layerText10);
		text.name_layerText11 =getLanguage(R.string.name_layerText11);
		text.name_layerText12 =getLanguage(R.string.name_layerText12);
		text.name_layerText13 =getLanguage(R.string.name_layerText13);
		text.name_layerText14 =getLanguage(R.string.name_layerText14);
		text.name_layerText15 =getLanguage(R.string.name_layerText15);
		text.name_layerText16 =getLanguage(R.string.name_layerText16);
		text.name_layerText17 =getLanguage(R.string.name_layerText17);
		text.name_layerText18 =getLanguage(R.string.name_layerText18);
		text.name_layerText19 =getLanguage(R.string.name_layerText19);
		text.name_layerTextguoqi =getLanguage(R.string.name_layerTextguoqi);
		text.name_layerText20 =getLanguage(R.string.name_layerText20);
		text.name_layerText21 =getLanguage(R.string.name_layerText21);
		text.name_layerText22 =getLanguage(R.string.name_layerText22);
		text.name_layerText23 =getLanguage(R.string.name_layerText23);
		text.name_layerText24 =getLanguage(R.string.name_layerText24);
		text.name_layerText25 =getLanguage(R.string.name_layerText25);
		text.name_layerText26 =getLanguage(R.string.name_layerText26);
		text.name_layerText27 =getLanguage(R.string.name_layerText27);
		text.name_layerText28 =getLanguage(R.string.name_layerText28);
		text.name_layerText29 =getLanguage(R.string.name_layerText29);
		text.name_layerText30 =getLanguage(R.string.name_layerText30);
		text.name_layerText31 =getLanguage(R.string.name_layerText31);
		text.name_layerText32 =getLanguage(R.string.name_layerText32);
		text.name_layerText33 =getLanguage(R.string.name_layerText33);
		text.name_layerText34 =getLanguage(R.string.name_layerText34);
		text.name_layerText35 =getLanguage(R.string.name_layerText35);
		text.name_layerText36 =getLanguage(R.string.name_layerText36);
		text.name_layerText37 =getLanguage(R.string.name_layerText37);
		text.name_layerText38 =getLanguage(R.string.name_layerText38);
		text.name_layerText39 =getLanguage(R.string.name_layerText39);
		text.name_layerText40 =getLanguage(R.string.name_layerText40);
		text.name_layerText41 =getLanguage(R.string.name_layerText41);
		text.name_layerText42 =getLanguage(R.string.name_layerText42);
		text.name_layerText43 =getLanguage(R.string.name_layerText43);
		text.name_layerText44 =getLanguage(R.string.name_layerText44);
		text.name_layerText45 =getLanguage(R.string.name_layerText45);
		text.name_layerText46 =getLanguage(R.string.name_layerText46);
		text.name_layerText47 =getLanguage(R.string.name_layerText47);
		text.name_layerText48 =getLanguage(R.string.name_layerText48);
		text.name_layerText49 =getLanguage(R.string.name_layerText49);
		text.name_layerText50 =getLanguage(R.string.name_layerText50);
		text.name_layerText51 =getLanguage(R.string.name_layerText51);
		text.name_layerText52 =getLanguage(R.string.name_layerText52);
		text.name_layerText53 =getLanguage(R.string.name_layerText53);
		text.name_layerText54 =getLanguage(R.string.name_layerText54);
		text.name_layerText55 =getLanguage(R.string.name_layerText55);
		text.name_layerText56 =getLanguage(R.string.name_layerText56);
		text.name_layerText57 =getLanguage(R.string.name_layerText57);
		text.name_layerText58 =getLanguage(R.string.name_layerText58);
		text.name_layerText59 =getLanguage(R.string.name_layerText59);
		text.name_layerText60 =getLanguage(R.string.name_layerText60);
		text.name_layerText61 =getLanguage(R.string.name_layerText61);
		text.name_layerText62 =getLanguage(R.string.name_layerText62);
		text.name_layerText63 =getLanguage(R.string.name_layerText63);
		text.name_layerText64 =getLanguage(R.string.name_layerText64);
		// The name_decemvirateup fields are assigned for the numbers listed, in two runs.
		text.name_decemvirateup1 =getLanguage(R.string.name_decemvirateup1);
		text.name_decemvirateup2 =getLanguage(R.string.name_decemvirateup2);
		text.name_decemvirateup3 =getLanguage(R.string.name_decemvirateup3);
		text.name_decemvirateup4 =getLanguage(R.string.name_decemvirateup4);
		text.name_decemvirateup5 =getLanguage(R.string.name_decemvirateup5);
		text.name_decemvirateup6 =getLanguage(R.string.name_decemvirateup6);
		text.name_decemvirateup7 =getLanguage(R.string.name_decemvirateup7);
		text.name_decemvirateup8 =getLanguage(R.string.name_decemvirateup8);
		text.name_decemvirateup9 =getLanguage(R.string.name_decemvirateup9);
		text.name_decemvirateup10 =getLanguage(R.string.name_decemvirateup10);
		text.name_decemvirateup11 =getLanguage(R.string.name_decemvirateup11);
		text.name_decemvirateup13 =getLanguage(R.string.name_decemvirateup13);
		text.name_decemvirateup14 =getLanguage(R.string.name_decemvirateup14);
		text.name_decemvirateup21 =getLanguage(R.string.name_decemvirateup21);
		text.name_decemvirateup22 =getLanguage(R.string.name_decemvirateup22);
		text.name_decemvirateup23 =getLanguage(R.string.name_decemvirateup23);
		text.name_decemvirateup24 =getLanguage(R.string.name_decemvirateup24);
		// The name_subject, name_headText and name_tsText fields follow, each from its same-named
		// resource.
		text.name_subject1 =	getLanguage(R.string.name_subject1);
		text.name_subject2 =	getLanguage(R.string.name_subject2);
		text.name_headText1 =getLanguage(R.string.name_headText1);
		text.name_headText2 =getLanguage(R.string.name_headText2);
		text.name_headText3 =getLanguage(R.string.name_headText3);
		text.name_headText4 =getLanguage(R.string.name_headText4);
		text.name_headText5 =getLanguage(R.string.name_headText5);
		text.name_headText6 =getLanguage(R.string.name_headText6);
		text.name_headText7 =getLanguage(R.string.name_headText7);
		text.name_headText8 =getLanguage(R.string.name_headText8);
		text.name_headText9 =getLanguage(R.string.name_headText9);
		text.name_headText10 =getLanguage(R.string.name_headText10);
		text.name_headText11 =getLanguage(R.string.name_headText11);
		text.name_headText12 =getLanguage(R.string.name_headText12);
		text.name_headText13 =getLanguage(R.string.name_headText13);
		text.name_headText15 =getLanguage(R.string.name_headText15);
		text.name_headText16 =getLanguage(R.string.name_headText16);
		text.name_headText17 =getLanguage(R.string.name_headText17);
		text.name_headText18 =getLanguage(R.string.name_headText18);
		text.name_headText19 =getLanguage(R.string.name_headText19);
		text.name_headText20 =getLanguage(R.string.name_headText20);
		text.name_headText21 =getLanguage(R.string.name_headText21);
		text.name_headText22 =getLanguage(R.string.name_headText22);
		text.name_tsText1 =getLanguage(R.string.name_tsText1);
		text.name_tsText2 =getLanguage(R.string.name_tsText2);
		text.name_tsText9 =getLanguage(R.string.name_tsText9);
		text.name_tsText10 =getLanguage(R.string.name_tsText10);
		text.name_tsText11 =getLanguage(R.string.name_tsText11);
		text.name_tsText12 =getLanguage(R.string.name_tsText12);
		// The letter, login, register and logo text fields are filled in numeric order within each
		// prefix.
		text.name_letterText1 =getLanguage(R.string.name_letterText1);
		text.name_letterText2 =getLanguage(R.string.name_letterText2);
		text.name_letterText3 =getLanguage(R.string.name_letterText3);
		text.name_letterText4 =getLanguage(R.string.name_letterText4);
		text.name_letterText5 =getLanguage(R.string.name_letterText5);
		text.name_letterText6 =getLanguage(R.string.name_letterText6);
		text.name_letterText7 =getLanguage(R.string.name_letterText7);
		text.name_letterText8 =getLanguage(R.string.name_letterText8);
		text.name_letterText9 =getLanguage(R.string.name_letterText9);
		text.name_letterText10 =getLanguage(R.string.name_letterText10);
		text.name_loginText1 =getLanguage(R.string.name_loginText1);
		text.name_loginText2 =getLanguage(R.string.name_loginText2);
		text.name_loginText3 =getLanguage(R.string.name_loginText3);
		text.name_loginText4 =getLanguage(R.string.name_loginText4);
		text.name_loginText5 =getLanguage(R.string.name_loginText5);
		text.name_loginText6 =getLanguage(R.string.name_loginText6);
		text.name_registText1 =getLanguage(R.string.name_registText1);
		text.name_registText2 =getLanguage(R.string.name_registText2);
		text.name_registText3 =getLanguage(R.string.name_registText3);
		text.name_registText4 =getLanguage(R.string.name_registText4);
		text.name_registText5 =getLanguage(R.string.name_registText5);
		text.name_registText6 =getLanguage(R.string.name_registText6);
		text.name_registText7 =getLanguage(R.string.name_registText7);
		text.name_registText8 =getLanguage(R.string.name_registText8);
		text.name_logoText1 =getLanguage(R.string.name_logoText1);
		// The hero, tack, topup and budui text fields each run from 1 upward with no skipped
		// numbers.
		text.name_heroText1 =getLanguage(R.string.name_heroText1);
		text.name_heroText2 =getLanguage(R.string.name_heroText2);
		text.name_heroText3 =getLanguage(R.string.name_heroText3);
		text.name_heroText4 =getLanguage(R.string.name_heroText4);
		text.name_heroText5 =getLanguage(R.string.name_heroText5);
		text.name_heroText6 =getLanguage(R.string.name_heroText6);
		text.name_heroText7 =getLanguage(R.string.name_heroText7);
		text.name_tackText1 =getLanguage(R.string.name_tackText1);
		text.name_tackText2 =getLanguage(R.string.name_tackText2);
		text.name_tackText3 =getLanguage(R.string.name_tackText3);
		text.name_tackText4 =getLanguage(R.string.name_tackText4);
		text.name_tackText5 =getLanguage(R.string.name_tackText5);
		text.name_tackText6 =getLanguage(R.string.name_tackText6);
		text.name_tackText7 =getLanguage(R.string.name_tackText7);
		text.name_tackText8 =getLanguage(R.string.name_tackText8);
		text.name_tackText9 =getLanguage(R.string.name_tackText9);
		text.name_topupText1 =getLanguage(R.string.name_topupText1);
		text.name_topupText2 =getLanguage(R.string.name_topupText2);
		text.name_topupText3 =getLanguage(R.string.name_topupText3);
		text.name_topupText4 =getLanguage(R.string.name_topupText4);
		text.name_topupText5 =getLanguage(R.string.name_topupText5);
		text.name_topupText6 =getLanguage(R.string.name_topupText6);
		text.name_topupText7 =getLanguage(R.string.name_topupText7);
		text.name_buduiText1 =getLanguage(R.string.name_buduiText1);
		text.name_buduiText2 =getLanguage(R.string.name_buduiText2);
		text.name_buduiText3 =getLanguage(R.string.name_buduiText3);
		text.name_buduiText4 =getLanguage(R.string.name_buduiText4);
		text.name_buduiText5 =getLanguage(R.string.name_buduiText5);
		text.name_buduiText6 =getLanguage(R.string.name_buduiText6);
		text.name_buduiText7 =getLanguage(R.string.name_buduiText7);
		text.name_tongguanjiangli = getLanguage(R.string.name_tongguanjiangli);//通关奖励
		// The window, help, menuText and messageText fields are filled here; the trailing spaces
		// on some lines do not change anything.
		text.name_windowText1 =getLanguage(R.string.name_windowText1);
		text.name_windowText2 =getLanguage(R.string.name_windowText2);
		text.name_windowText3 =getLanguage(R.string.name_windowText3);
		text.name_windowText4 =getLanguage(R.string.name_windowText4);
		text.name_windowText5 =getLanguage(R.string.name_windowText5);
		text.name_windowText6 =getLanguage(R.string.name_windowText6);
		text.name_windowText7 =getLanguage(R.string.name_windowText7);
		text.name_windowText8 =getLanguage(R.string.name_windowText8);
		text.name_helpText1 =getLanguage(R.string.name_helpText1);
		text.name_helpText2 =getLanguage(R.string.name_helpText2);
		text.name_helpText3 =getLanguage(R.string.name_helpText3);
		text.name_menuText1 =getLanguage(R.string.name_menuText1);
		text.name_menuText2 =getLanguage(R.string.name_menuText2);
		text.name_messageText1 =getLanguage(R.string.name_messageText1);
		text.name_messageText2 =getLanguage(R.string.name_messageText2);
		text.name_messageText3 =getLanguage(R.string.name_messageText3);
		text.name_messageText4 =getLanguage(R.string.name_messageText4);
		text.name_messageText5 =getLanguage(R.string.name_messageText5); 
		text.name_messageText6 =getLanguage(R.string.name_messageText6); 
		text.name_messageText7 =getLanguage(R.string.name_messageText7); 
		text.name_messageText8 =getLanguage(R.string.name_messageText8); 
		text.name_messageText9 =getLanguage(R.string.name_messageText9); 
		text.name_messageText10 =getLanguage(R.string.name_messageText10); 
		text.menu_item1 = getLanguage(R.string.menu_item1);//游戏设置
		text.menu_item2 = getLanguage(R.string.menu_item2);//退出游戏
		text.menu_item3 = getLanguage(R.string.menu_item3);//通行证
		text.menu_item4 = getLanguage(R.string.menu_item4);//比赛规则
		text.menu_item5 = getLanguage(R.string.menu_item5);//用户协议
		text.menu_item6 = getLanguage(R.string.menu_item6);//英雄语
		// The title_chat, title_letter and title_task fields come next, each with three entries.
		text.title_chat1=getLanguage(R.string.title_chat1);
		text.title_chat2=getLanguage(R.string.title_chat2);
		text.title_chat3=getLanguage(R.string.title_chat3);
		text.title_letter1=getLanguage(R.string.title_letter1);
		text.title_letter2=getLanguage(R.string.title_letter2);
		text.title_letter3=getLanguage(R.string.title_letter3);
		
		text.title_task1=getLanguage(R.string.title_task1);
		text.title_task2=getLanguage(R.string.title_task2);
		text.title_task3=getLanguage(R.string.title_task3);
		
		// text_ndMiqcoin and the following tip fields are plain resource lookups like the rest.
		text.text_ndMiqcoin =getLanguage(R.string.text_ndMiqcoin);
		text.TitTipBox=getLanguage(R.string.TitTipBox);//提示
		text.inmb_text=getLanguage(R.string.inmb_text);//无法连接网络，请检查网络设置
		text.TipPressAny=getLanguage(R.string.TipPressAny);//任意键继续。。。
		text.text_EmptyPU = getLanguage(R.string.text_EmptyPU); //公路无数据
	
		// The config_text fields run from 1 to 48 without a gap, so a new entry 49 would follow
		// the same three-place rule as every other field.
		text.config_text1=getLanguage(R.string.config_text1);
		text.config_text2=getLanguage(R.string.config_text2);
		text.config_text3=getLanguage(R.string.config_text3);
		text.config_text4=getLanguage(R.string.config_text4);
		text.config_text5=getLanguage(R.string.config_text5);
		text.config_text6=getLanguage(R.string.config_text6);
		text.config_text7=getLanguage(R.string.config_text7);
		text.config_text8=getLanguage(R.string.config_text8);
		text.config_text9=getLanguage(R.string.config_text9);
		text.config_text10=getLanguage(R.string.config_text10);
		text.config_text11=getLanguage(R.string.config_text11);
		text.config_text12=getLanguage(R.string.config_text12);
		text.config_text13=getLanguage(R.string.config_text13);
		text.config_text14=getLanguage(R.string.config_text14);
		text.config_text15=getLanguage(R.string.config_text15);
		text.config_text16=getLanguage(R.string.config_text16);
		text.config_text17=getLanguage(R.string.config_text17);
		text.config_text18=getLanguage(R.string.config_text18);
		text.config_text19=getLanguage(R.string.config_text19);
		text.config_text20=getLanguage(R.string.config_text20);
		text.config_text21=getLanguage(R.string.config_text21);
		text.config_text22=getLanguage(R.string.config_text22);
		text.config_text23=getLanguage(R.string.config_text23);
		text.config_text24=getLanguage(R.string.config_text24);
		text.config_text25=getLanguage(R.string.config_text25);
		text.config_text26=getLanguage(R.string.config_text26);
		text.config_text27=getLanguage(R.string.config_text27);
		text.config_text28=getLanguage(R.string.config_text28);
		text.config_text29=getLanguage(R.string.config_text29);
		text.config_text30=getLanguage(R.string.config_text30);
		text.config_text31=getLanguage(R.string.config_text31);
		text.config_text32=getLanguage(R.string.config_text32);
		text.config_text33=getLanguage(R.string.config_text33);
		text.config_text34=getLanguage(R.string.config_text34);
		text.config_text35=getLanguage(R.string.config_text35);
		text.config_text36=getLanguage(R.string.config_text36);
		text.config_text37=getLanguage(R.string.config_text37);
		text.config_text38=getLanguage(R.string.config_text38);
		text.config_text39=getLanguage(R.string.config_text39);
		text.config_text40=getLanguage(R.string.config_text40);
		text.config_text41=getLanguage(R.string.config_text41);
		text.config_text42=getLanguage(R.string.config_text42);
		text.config_text43=getLanguage(R.string.config_text43);
		text.config_text44=getLanguage(R.string.config_text44);
		text.config_text45=getLanguage(R.string.config_text45);
		text.config_text46=getLanguage(R.string.config_text46);
		text.config_text47=getLanguage(R.string.config_text47);
		text.config_text48=getLanguage(R.string.config_text48);
		// The fields from here to the end of load() mix new names with names already filled
		// earlier. A repeated field gets the same resource again, so its final value does not
		// change.
		text.input_title_flagin=getLanguage(R.string.input_title_flagin);
		text.name_loginText2ID=getLanguage(R.string.name_loginText2ID);
		text.name_loginText2IDin=getLanguage(R.string.name_loginText2IDin);
		text.name_registText4sure=getLanguage(R.string.name_registText4sure);
		text.name_registText4emply=getLanguage(R.string.name_registText4emply);
		text.name_test=getLanguage(R.string.name_test);
		text.name_sex=getLanguage(R.string.name_sex);
		text.input_title_sth=getLanguage(R.string.input_title_sth);
		text.input_title_only=getLanguage(R.string.input_title_only);
		text.title_Charge=getLanguage(R.string.title_Charge);
		text.input_describe_search1=getLanguage(R.string.input_describe_search1);
		text.input_describe_search2=getLanguage(R.string.input_describe_search2);
		text.input_describe_search3=getLanguage(R.string.input_describe_search3);
		text.input_describe_search4=getLanguage(R.string.input_describe_search4);
		text.name_changename1=getLanguage(R.string.name_changename1);
		text.name_changename2=getLanguage(R.string.name_changename2);
		text.name_changename3=getLanguage(R.string.name_changename3);
		text.title_tishi=getLanguage(R.string.title_tishi);
		text.inmb_text=getLanguage(R.string.inmb_text);
		text.name_equipText27 = getLanguage(R.string.name_equipText27);
		
		// The p_text fields are the last ones filled. After this, load() returns and getInstance()
		// hands out the configured instance.
		text.p_text_1 = getLanguage(R.string.p_text_1);
		text.p_text_2 = getLanguage(R.string.p_text_2);
		text.p_text_3 = getLanguage(R.string.p_text_3);
		text.p_text_4 = getLanguage(R.string.p_text_4);
		text.p_text_5 = getLanguage(R.string.p_text_5);
		text.p_text_6 = getLanguage(R.string.p_text_6);
		text.p_text_7 = getLanguage(R.string.p_text_7);
		text.p_text_9 = getLanguage(R.string.p_text_9);
		text.p_text_10 = getLanguage(R.string.p_text_10);
		
	}
	/**
	 * Replaces the channel chosen by load(): the first argument is used unless it is null, in
	 * which case the second is used. Only null is checked, so an empty first argument is kept:
	 * setChannel("", "X") gives "", while setChannel(null, "X") gives "X". The value lives only in
	 * this object and is not written to the "setting" preferences, so a new process start takes
	 * the cached channelId again.
	 */
	public void setChannel(String channel, String other) {
		this.channel = channel;
		if(this.channel == null) this.channel = other;
	}
}
