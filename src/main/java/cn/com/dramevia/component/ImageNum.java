/*
 * Draws a number as a row of images: an icon on the left, then one image per entry of num, and
 * optionally a separator image followed by a second number. The constructors store the numbers and
 * x and then call loadRes, which loads the eleven number images and the icon and sets width and
 * height. drawScreen then lays the images out to the right of x. Every constructor sets y to
 * Position.upHeight - 10, so callers move it with setY after building it.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 *
 * 显示MB改变数值类
 */
public class ImageNum extends BaseComponent {

    Image image;
    Image[] numImage;
    int offy, imagew, numWidth;
    /**
     * Each byte indexes numImage, so entries must lie between 0 and 10. num2 is set only when the
     * constructor gets a positive second value or setNum2 is called.
     */
    byte[] num, num2;
    int numx;
    int type;

    public ImageNum(int type, int MB, int MIQ, int x, int numY) {
        this.type = type;
        this.num = Tools.getNum(MB);
        if (MIQ > 0) {
            this.num2 = Tools.getNum(MIQ);
        }
        this.x = x;
        this.y = Position.upHeight - 10;
        loadRes();
    }

    public ImageNum(int type, int num, int x, int numY) {
        this.type = type;
        this.num = Tools.getNum(num);
        this.x = x;
        this.y = Position.upHeight - 10;
        loadRes();
    }

    public ImageNum(Image image, int num, int x, int numY) {
        this.image = image;
        this.num = Tools.getNum(num);
        this.x = x;
        this.y = Position.upHeight - 10;
        loadRes();
    }

    public void drawScreen(Graphics g) {
        if (image != null) {
            // offy lifts the icon so its centre lines up with the centre of the number images.
            Tools.clipImageWidth(g, image, x, this.y - offy,  imagew,getScreenWidth(), getScreenHeight(), type);
        }
        if (numImage != null) {
            if (num != null) {
                for (int n = 0; n < num.length; n++) {
                    g.drawImage(numImage[num[n]], x + imagew + numWidth * n, y, 0);
                }
            }
            if (num2 != null) {
                // The separator takes slot numx, right after the first number, and num2 starts one
                // slot later. With imagew 12, numWidth 8 and a three-entry num, the separator is
                // drawn at x + 36 and the first num2 image at x + 44.
                g.drawImage(numImage[10], x + imagew + numx * numWidth, y, 0);
                for (int n = 0; n < num2.length; n++) {
                    g.drawImage(numImage[num2[n]], x + imagew + numWidth * (n + numx + 1), y, 0);
                }
            }
        }

    }

    public void loadRes() {
        numImage = new Image[11];
        for (int i = 0; i < numImage.length; i++) {
            numImage[i] = CreateImage.newImage("/num_" + (i + 1) + ".png");
        }
        numWidth = numImage[0].getWidth();
        height = numImage[0].getHeight();
        if(image==null){
            image = CreateImage.newCommandImage("/moneymark.png");
            // The default icon is treated as six equal slices, so only a sixth of its width is
            // reserved; type goes with that width to Tools.clipImageWidth.
            imagew = image.getWidth() / 6;
        }else{
            imagew = image.getWidth();
        }
        // An icon 30 high beside number images 20 high gives offy 5. width covers the icon and the
        // first number only.
        offy= (image.getHeight() - height) / 2;
        numx = num.length;
        width = imagew + numx * numWidth;
    }

    public void releaseRes() {

        image = null;
        numImage = null;
    }

    public int pointerPressed(int x, int y) {

        return -1;
    }

    public int pointerDragged(int x, int y) {

        return -1;
    }

    public int pointerReleased(int x, int y) {

        return -1;
    }

    public int refresh() {

        return 0;
    }

    public void setNum(int num) {
        this.num = Tools.getNum(num);
        numx = this.num.length;
    }

    public void setNum2(int MIQ) {
        this.num2 = Tools.getNum(MIQ);
    }
}
