/*
 * Persists small records as private app files: raw whole-file read/write helpers underpin two
 * binary formats built with DataOutputStream and parsed back with DataInputStream in the same
 * field order. Saved logins go to a file named after the LoigInfo class; chat history goes to a
 * file per user, named from the chat prefix plus the current user id. Reads tolerate a missing
 * file by getting null back from the helpers. Each writer and its reader must change together,
 * because neither format carries field tags.
 */
package cn.com.calnovan;

import android.content.Context;

import cn.com.jalnenex.LoigInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.chat.ChatMsgEntity;

import com.android.EngineWrap.IMAPP;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

public class DealRms {
	private int[] id;
	private String[] text;
	/**
	 * Lazily created shared instance; getInstance creates it on first call and returns the same
	 * object afterwards.
	 */
	private static DealRms rms = null;
	private String name = "leave";
	/**
	 * Prefix of the per-user chat file name; the user id is appended in both RMSWriteChatList and
	 * RMSReadChatList, so the two must agree.
	 */
	private String chatRmsName = "chat";
	
	public static DealRms getInstance(){
		if(rms==null){
			rms = new DealRms();
		}
		return rms;
	}
	public int getId(int index) {
		return id[index];
	}

	public String getText(int index) {
		return text[index];
	}
		
	/**
	 * 打开存档
	 * @param recordName
	 * @return
	 */
	public byte[] getRecord(String recordName) {
		// Stays null when opening or reading throws, for example when the file does not exist yet,
		// and callers test for that null.
		byte[] recodes = null;
		try {
	           FileInputStream file = GameActivity.context.openFileInput(recordName);
	           // available() on a local file gives the remaining length, so the whole file is read
	           // in one buffer.
	           recodes = new byte[file.available()];
	           file.read(recodes);
	           file.close();
	           }

	         catch(Exception e) {
	                 
	    }
		return recodes;
	}
	
	/**
	 * 打开存档  android
	 * @param recordName
	 * @return
	 */
	public String getAndroidRecord(String recordName) {
         byte[] recodes = null;              
         try {
                 FileInputStream fin = GameActivity.context.openFileInput(recordName);
                 recodes = new byte[fin.available()];
                 fin.read(recodes);           
                 fin.close();        
         }
         catch(Exception e) {
         }  
         
         if (recodes != null) {
                 return (new String(recodes));
         }
         return null;
	}
	
	/**
	 * Replaces the file's whole contents in private mode; any I/O error is swallowed, so a failed
	 * save is silent.
	 */
	public void OpenAndroidRecord(String recordName, byte[] recodes) {
        try {
                FileOutputStream fos = GameActivity.context.openFileOutput(recordName, Context.MODE_PRIVATE);
                fos.write(recodes);            
                fos.flush();
                fos.close();
        }
        catch(Exception e) {
        }
	}

	/**
	 * 删除存档
	 * @param recordName
	 */
	public void DeleteAndroidRecord(String recordName) {
		if(recordName != null) {
               try {
                       // Clears the record by truncating the file to zero bytes rather than
                       // removing it, so a later getRecord returns an empty array and the readers
                       // fail on their first read, land in their catch and return with nothing
                       // loaded.
                       FileOutputStream fos = GameActivity.context.openFileOutput(recordName, Context.MODE_PRIVATE);
                       fos.write(("").getBytes());            
                       fos.flush();
                       fos.close();            
               }
               catch(Exception e) {
               }
		}      
	}        
	
	public void RMSWriteLoigInfo(LoigInfo[] loigInfo) {
		try {
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bas);
			if(loigInfo!=null){
			// The count is stored in one byte; the reader reads it as a signed byte and treats
			// only positive values as entries, so it handles at most 127.
			dos.writeByte(loigInfo.length);
			for(int i=0;i<loigInfo.length;i++){
				if(loigInfo[i]!=null){
				dos.writeUTF(loigInfo[i].getUserName());
				dos.writeUTF(loigInfo[i].getPassWord());
				dos.writeByte(loigInfo[i].getIsMemory());
				dos.writeByte(loigInfo[i].getIsBrainpower());
				}
			}
			
			}else{
			dos.writeByte(0);
			}

			byte[] recodes = bas.toByteArray();
			dos.close();
			bas.close();
			
			// The class name of LoigInfo doubles as the file name, matching the one
			// RMSReadLoigInfo opens.
			OpenAndroidRecord(new LoigInfo().getClass().getName(), recodes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public LoigInfo[] RMSReadLoigInfo() {
		LoigInfo[] loigInfo = null;
		try {
			byte[] recodes = getRecord(new LoigInfo().getClass().getName());
			if (recodes != null) {
				ByteArrayInputStream bas = new ByteArrayInputStream(recodes);
				DataInputStream dis = new DataInputStream(bas);
				byte loigInfoLength = dis.readByte();
				// Zero or negative counts leave the result null rather than an empty array.
				if(loigInfoLength>0){
					loigInfo=new LoigInfo[loigInfoLength];
					for(int i=0;i<loigInfo.length;i++){
						loigInfo[i]=new LoigInfo();
						loigInfo[i].setUserName(dis.readUTF());
						loigInfo[i].setPassWord(dis.readUTF());
						loigInfo[i].setIsMemory(dis.readByte());
						loigInfo[i].setIsBrainpower(dis.readByte());
					}
				}
				dis.close();
				bas.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loigInfo;
	}

	public void RMSWriteChatList() {
		try {
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bas);
			Enumeration en=IMAPP.getAppInstance().getIMProxy().Chathashtable.elements();
			ArrayList<ChatMsgEntity> list;
			ChatMsgEntity entity;
			// The number of chats is written first so the reader knows how many per-chat blocks
			// follow.
			dos.writeInt(IMAPP.getAppInstance().getIMProxy().Chathashtable.size());
			while(en.hasMoreElements()){
				list=(ArrayList<ChatMsgEntity>)en.nextElement();
				// keep at most the last 10 messages of each chat
				int length=0;
				if(list.size()>10){
					length=10;
				}else{
					length=list.size();
				}
				// The per-chat entry count precedes the entries; a chat with 15 messages writes 10
				// and then entries at indexes 5 to 14, the newest ten.
				dos.writeInt(length);
				if(list!=null){
				for(int i=(list.size()-length);i<list.size();i++){
					entity=(ChatMsgEntity)list.get(i);
					if(entity!=null){
						dos.writeUTF(entity.getChatListId());
						String areaChat = IMAPP.getAppInstance().getIMProxy().getMyUser().getJoinAreaChatRoom();
						String corpsChat = IMAPP.getAppInstance().getIMProxy().getMyUser().getJoinCorpChatRoom();
						if(areaChat == null){
							areaChat="";
						}
						if(corpsChat == null){
							corpsChat="";
						}
						// Messages from the joined area or corps chat rooms store only their chat
						// list id; the reader applies the same room test to know that no further
						// fields follow for such an entry.
						if(!entity.getChatListId().equalsIgnoreCase(areaChat)&&!entity.getChatListId().equalsIgnoreCase(corpsChat)){
							dos.writeUTF(entity.getUserid());
							dos.writeUTF(entity.getNickname());
							dos.writeUTF(entity.getHeadId());
							dos.writeUTF(entity.getTime());
							dos.writeUTF(entity.getMessage());
						}
					}
				}
				}
			}

			byte[] recodes = bas.toByteArray();
			dos.close();
			bas.close();
			
			// The file is per user, so history saved under one account is not loaded for another.
			OpenAndroidRecord(chatRmsName+MyData.getInstance().getMyUser().getUserId(), recodes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void RMSReadChatList() {
		try {
			byte[] recodes = getRecord(chatRmsName+MyData.getInstance().getMyUser().getUserId());
			ArrayList<ChatMsgEntity> list;
			ChatMsgEntity entiy;
			if (recodes != null) {
				ByteArrayInputStream bas = new ByteArrayInputStream(recodes);
				DataInputStream dis = new DataInputStream(bas);
				int length = dis.readInt();
				// One block per saved chat, each starting with its own entry count.
				for(int i=0;i<length;i++){
					int Listlength=dis.readInt();
					if(Listlength>0){
						list=new ArrayList<ChatMsgEntity>();
						for(int j=0;j<Listlength;j++){
							entiy=new ChatMsgEntity();
							entiy.setChatListId(dis.readUTF());
							String areaChat = IMAPP.getAppInstance().getIMProxy().getMyUser().getJoinAreaChatRoom();
							String corpsChat = IMAPP.getAppInstance().getIMProxy().getMyUser().getJoinCorpChatRoom();
							if(areaChat == null){
								areaChat="";
							}
							if(corpsChat == null){
								corpsChat="";
							}
							// Same room test as the writer: room entries are read as an id only
							// and then dropped, and other entries read their five remaining
							// fields.
							if(!entiy.getChatListId().equalsIgnoreCase(areaChat)&&!entiy.getChatListId().equalsIgnoreCase(corpsChat)){
								entiy.setUserid(dis.readUTF());
								entiy.setNickname(dis.readUTF());
								entiy.setHeadId(dis.readUTF());
								entiy.setTime(dis.readUTF());
								entiy.setMessage(dis.readUTF());
								list.add(entiy);
								// The list is stored under the entry's chat list id each time an
								// entry is added, so a chat whose entries were all room messages
								// never reaches the table.
								IMAPP.getAppInstance().getIMProxy().Chathashtable.put(entiy.getChatListId(), list);
							}
						}
					}
				}
				dis.close();
				bas.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
