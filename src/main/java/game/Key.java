/*
 * Keeps key state as byte flags: short flags for a press and long flags for a held key.
 * pressLongKeys(int, KeyEvent) turns an Android key code into a stored keyCode and action.
 * handleShortKeys runs only while shouldHandleKey is true: it sets short flags from that pair and
 * then clears the gate, so one press is handled once. releaseShortKeys clears every short flag.
 * pressLongKeys() and releaseLongKeys set and clear the long flags for the stored pair, so the
 * release must run before the next press overwrites keyCode and action.
 */
package game;

import android.view.KeyEvent;

public class  Key {
	private static Key key = new Key();


    /**
     * Soft key codes checked by handleShortKeys for confirm and cancel; pressLongKeys stores -6 or
     * -7 for the Android soft keys, and -21 and -22 are accepted too.
     */
    public static byte LEFTSOFTKEY = -6;
    public static byte RIGHTSOFTKEY = -7;
    public static byte LEFTSOFTKEY2 = -21;
    public static byte RIGHTSOFTKEY2 = -22;
    
    public byte key0Short;
    public byte key1Short;
    public byte key2Short;
    public byte key3Short;
    public byte key4Short;
    public byte key5Short;
    public byte key6Short;
    public byte key7Short;
    public byte key8Short;
    public byte key9Short;
    public byte keyUpShort;
    public byte keyDownShort;
    public byte keyLeftShort;
    public byte keyRightShort;
    public byte keyFireShort;
    public byte keyStarShort;
    public byte keyPoundShort;
    /**
     * Confirm and cancel have only short flags; no long state tracks them.
     */
    public byte keyConfirmShort;
    public byte keyCancelShort;

    public byte key0Long;
    public byte key1Long;
    public byte key2Long;
    public byte key3Long;
    public byte key4Long;
    public byte key5Long;
    public byte key6Long;
    public byte key7Long;
    public byte key8Long;
    public byte key9Long;
    public byte keyUpLong;
    public byte keyDownLong;
    public byte keyLeftLong;
    public byte keyRightLong;
    public byte keyFireLong;
    public byte keyStarLong;
    public byte keyPoundLong;
    /**
     * One-shot gate consumed by handleShortKeys.
     */
    private boolean shouldHandleKey;
    /**
     * Set by handleShortKeys and never cleared in this class.
     */
    public boolean isKey;
    /**
     * Holds a character code (48–57, 35, 42), a D-pad action number, or -6/-7 for soft keys.
     */
    private int keyCode;
    /**
     * 1 up, 2 left, 5 right, 6 down, 8 fire, 0 for none.
     */
    private int action;
    
    private Key() {}

    public static Key getInstance(){
    	return key;
    }

    public void handleShortKeys() {
        if (this.shouldHandleKey) {
			isKey = true;
            // Checked separately from both switches; a soft key press leaves action at 0 and
            // matches no keyCode case, so only confirm or cancel is set.
            if (keyCode == LEFTSOFTKEY||keyCode == LEFTSOFTKEY2) {
            	keyConfirmShort = 1;
            } else if (keyCode == RIGHTSOFTKEY||keyCode == RIGHTSOFTKEY2) {
            	keyCancelShort = 1;
            }
			
			// 游戏动作: 1 上, 2 左, 5 右, 6 下, 8 确定
			switch(action)
			{
			case 1:
				keyUpShort = 1;
				break;
			case 6:
				keyDownShort = 1;
				break;
			case 2:
				keyLeftShort = 1;
				break;
			case 5:
				keyRightShort = 1;
				break;
			case 8:
				keyFireShort = 1;
				break;
			default:
				break;
			}
			
			
			// 数字键与 '*' '#' 的字符码, 以及对应的字母键字符码
			switch(keyCode)
			{
			case 48:
			case 109:
				key0Short  = 1;                   
				break;
			case 49:
			case 114:
				key1Short  = 1;
				break;
			case 50: 
				key2Short  = 1;
				break;
			case 51:   	
			case 121:
				key3Short  = 1;  
				break;
			case 52: 	
				key4Short  = 1;                  
				break;
			case 53:   	
				key5Short  = 1;
				break;
			case 54:   	
				key6Short  = 1;
				break;
			case 55:   	
			case 118:
				key7Short  = 1;
				break;
			case 56:    	
				key8Short = 1;
				break;
			case 57:    	
			case 110:
				key9Short  = 1;
				break;
			case 42:  
			case 117:
				keyStarShort = 1;
				break;
			case 35:   	
			case 106:
				keyPoundShort  = 1;
				break;
			case 98:
				keyDownShort = 1;
				break;
			case 102:
				keyLeftShort = 1;
				break;
			case 103:
				keyFireShort = 1;
				break;
			case 104:
				keyRightShort = 1;
				break;
			case 116:
				keyUpShort = 1;
				break;
			default:
				break;
			}
            // Clearing the gate keeps the same press from being handled again.
            shouldHandleKey = false;
        }
    }
    /**
     * Clears only the flags for the stored pair; other long flags stay set.
     */
    public void releaseLongKeys() {
    	switch(action)
		{
		case 1:
			keyUpLong = 0;
			break;
		case 6:
			keyDownLong = 0;
			break;
		case 2:
			keyLeftLong = 0;
			break;
		case 5:
			keyRightLong = 0;
			break;
		case 8:
			keyFireLong = 0;
			break;
		default:
			break;
		}
		
		
		switch(keyCode)
		{
		case 48:
		case 109:
			key0Long  = 0;                   
			break;
		case 49:
		case 114:
			key1Long  = 0;
			break;
		case 50: 
			key2Long  = 0;
			break;
		case 51:   	
		case 121:
			key3Long  = 0;  
			break;
		case 52: 	
			key4Long  = 0;                  
			break;
		case 53:   	
			key5Long  = 0;
			break;
		case 54:   	
			key6Long  = 0;
			break;
		case 55:   	
		case 118:
			key7Long  = 0;
			break;
		case 56:    	
			key8Long = 0;
			break;
		case 57:    	
		case 110:
			key9Long  = 0;
			break;
		case 42:  
		case 117:
			keyStarLong = 0;
			break;
		case 35:   	
		case 106:
			keyPoundLong  = 0;
			break;
		case 98:
			keyDownLong = 0;
			break;
		case 102:
			keyLeftLong = 0;
			break;
		case 103:
			keyFireLong = 0;
			break;
		case 104:
			keyRightLong = 0;
			break;
		case 116:
			keyUpLong = 0;
			break;
		default:
			break;
		}
    }
    public void pressLongKeys(int code, KeyEvent event) {
        // Action is set for D-pad keys and cleared for the other mapped keys; unmapped codes
        // leave it as it was.
        int lastAction = action;
        // Reset so a digit, '#', '*' or soft key does not keep a previous D-pad action; example:
        // DPAD_UP then KEYCODE_5 leaves action 0 and keyCode 53.
        action = 0;
        if (code == KeyEvent.KEYCODE_0) {
        	keyCode = 48;
		} else if (code == KeyEvent.KEYCODE_1) {
			keyCode = 49;
		} else if (code == KeyEvent.KEYCODE_2) {
			keyCode = 50;
		} else if (code == KeyEvent.KEYCODE_3) {
			keyCode = 51;
		} else if (code == KeyEvent.KEYCODE_4) {
			keyCode = 52;
		} else if (code == KeyEvent.KEYCODE_5) {
			keyCode = 53;
		} else if (code == KeyEvent.KEYCODE_6) {
			keyCode = 54;
		} else if (code == KeyEvent.KEYCODE_7) {
			keyCode = 55;
		} else if (code == KeyEvent.KEYCODE_8) {
			keyCode = 56;
		} else if (code == KeyEvent.KEYCODE_9) {
			keyCode = 57;
		} else if (code == KeyEvent.KEYCODE_POUND) {
			keyCode = 35;
		} else if (code == KeyEvent.KEYCODE_STAR) {
			keyCode = 42;
		} else if (code == KeyEvent.KEYCODE_DPAD_UP) {
			keyCode = 1;
			action = 1;
		} else if (code == KeyEvent.KEYCODE_DPAD_DOWN) {
			keyCode = 6;
			action = 6;
		} else if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
			keyCode = 2;
			action = 2;
		} else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
			keyCode = 5;
			action = 5;
		}else if (code == KeyEvent.KEYCODE_DPAD_CENTER) {
			keyCode = 8;
			action = 8;
		}else if (code == KeyEvent.KEYCODE_SOFT_LEFT) {
        	keyCode = -6;
        }else if (code == KeyEvent.KEYCODE_SOFT_RIGHT) {
        	keyCode = -7;
        } else {
        	// keyCode also keeps its previous value, so a following handle or press call acts on
        	// the last key again.
        	action = lastAction;
        }
	
	}
    /**
     * Mirror of releaseLongKeys, setting each flag to 1 from the stored pair.
     */
    public void pressLongKeys() {
    	switch(action)
    	{
    	case 1:
    		keyUpLong = 1;
    		break;
    	case 6:
    		keyDownLong = 1;
    		break;
    	case 2:
    		keyLeftLong = 1;
    		break;
    	case 5:
    		keyRightLong = 1;
    		break;
    	case 8:
    		keyFireLong = 1;
    		break;
    	default:
    		break;
    	}
    	
    	switch(keyCode)
    	{
    	case 48:
    	case 109:
    		key0Long  = 1;                   
    		break;
    	case 49:
    	case 114:
    		key1Long  = 1;
    		break;
    	case 50: 
    		key2Long  = 1;
    		break;
    	case 51:   	
    	case 121:
    		key3Long  = 1;  
    		break;
    	case 52: 	
    		key4Long  = 1;                  
    		break;
    	case 53:   	
    		key5Long  = 1;
    		break;
    	case 54:   	
    		key6Long  = 1;
    		break;
    	case 55:   	
    	case 118:
    		key7Long  = 1;
    		break;
    	case 56:    	
    		key8Long = 1;
    		break;
    	case 57:    	
    	case 110:
    		key9Long  = 1;
    		break;
    	case 42:  
    	case 117:
    		keyStarLong = 1;
    		break;
    	case 35:   	
    	case 106:
    		keyPoundLong  = 1;
    		break;
    	case 98:
    		keyDownLong = 1;
    		break;
    	case 102:
    		keyLeftLong = 1;
    		break;
    	case 103:
    		keyFireLong = 1;
    		break;
    	case 104:
    		keyRightLong = 1;
    		break;
    	case 116:
    		keyUpLong = 1;
    		break;
    	default:
    		break;
    	}
	}
    public int getAction() {
		return action;
	}
    public int getKeyCode() {
		return keyCode;
	}
    public boolean isShouldHandleKey() {
		return shouldHandleKey;
	}
    /**
     * Does not touch long flags, shouldHandleKey or isKey.
     */
    public void releaseShortKeys() {
        key0Short = 0;
        key1Short = 0;
        key2Short = 0;
        key3Short = 0;
        key4Short = 0;
        key5Short = 0;
        key6Short = 0;
        key7Short = 0;
        key8Short = 0;
        key9Short = 0;
        keyUpShort = 0;
        keyDownShort = 0;
        keyLeftShort = 0;
        keyRightShort = 0;
        keyFireShort = 0;
        keyStarShort = 0;
        keyPoundShort = 0;
        keyConfirmShort = 0;
        keyCancelShort = 0;
    }
    public void setAction(int action) {
		this.action = action;
	}
    public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}
    public void setShouldHandleKey(boolean shouldHandleKey) {
		this.shouldHandleKey = shouldHandleKey;
	}
	
}
