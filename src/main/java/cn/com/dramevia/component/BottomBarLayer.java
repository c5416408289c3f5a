/*
 * Draws a page indicator such as "3/5" followed by MyString text91, centred in its band, from the
 * Page it holds; the pointer, load and refresh handlers do nothing.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

/**
 * 底栏显示页码层
 */
public class BottomBarLayer extends BaseComponent{

    private Page page;
    
    private String content;
    
    private int pageIndex;
    
    private int pageSize;

    public BottomBarLayer(int x, int y, int width, int height, Page page){
        super(x,y,width,height);
        this.page=page;
        // The text stays "0/0" until drawScreen sees a page index or count that differs from the
        // initial zeros.
        this.content = "0/0";
    }
    
    public void drawScreen(Graphics g){
        // The text is rebuilt only when the page index or page count changes. The index is
        // zero-based, so index 2 of 5 pages shows "3/5".
        if (this.pageIndex != page.getPageIndex()
                || this.pageSize != page.getPageNum()) {
            this.pageIndex = page.getPageIndex();
            this.pageSize = page.getPageNum();
            content = (this.pageIndex + 1) + "/" + this.pageSize + MyString.getInstance().text91;
        }
        g.setColor(0x000000);

        // With a TOP anchor, taking away half the font height centres the text vertically in the
        // band.
        g.drawString(content, width >> 1, y + (height >> 1) - (gm.getFontHeight() >> 1), Graphics.HCENTER | Graphics.TOP);
    }

    public String getContent() {
        return content;
    }

    public Page getPage() {
        return page;
    }

    public void loadRes() {
        
    }

    public int pointerDragged(int x, int y) {
        
        return -1;
    }

    public int pointerPressed(int x, int y) {
        
        return -1;
    }

    public int pointerReleased(int x, int y) {
        
        return -1;
    }

    public int refresh() {
        
        return 0;
    }

    public void releaseRes() {
        this.page = null;
        this.content = null;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPage(Page page) {
        this.page = page;
    }

}
