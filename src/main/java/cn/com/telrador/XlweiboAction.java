/*
 * Builds a request to the pay service for action 1000 with the order id and amount given to the
 * constructor, and reads back a state byte followed by a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.Constant;

import http.BaseAction;

public class XlweiboAction extends BaseAction
{
    String Message;
    byte State;
    String orderid;
    short amountmy;
    public XlweiboAction(String orderid,short amountmy) {
    // The host comes from the pay address in ConfigurationInfo with the service path appended,
    // ending in a question mark ahead of the query.
    Ip2 = ConfigurationInfo.getInstance().getPay() + "/PayCenter/Service.aspx?";
    this.orderid = orderid;
    this.amountmy=amountmy;
    }

    @Override
    public String buildUrl() {
        path = "ActionID=" + 1000 +"&gametype="+Constant.GAMETYPE+"&mobiletype="+Constant.mobileType +
                "&passportid=" + MyData.getInstance().getMyUser().getPassportID()+
                "&quhaoid=" + MyData.getInstance().getQuhaoid() +
                "&amountmy=" + amountmy +
                "&orderid=" + orderid;
        return getPath();

    }

    public String getMessage() {
        return Message;
    }

    public byte getState() {
        return State;
    }

    @Override
    public void internParseResult(byte[] data) {
    	// The state is read before the message because both come from the same response in
    	// sequence.
    	State=getByte();
        Message = toString();        
    }
}
