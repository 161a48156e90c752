/*
 * Shows a timed sequence of splash images, then a loading message, and then hands over to a Loader
 * canvas. A background thread asks for a repaint about every 100 ms while stage is 6 or less. Each
 * paint calls drawStage, which counts timer down by one and draws the current stage. When timer
 * reaches zero, the stage frees its images, loads the next ones and moves on, so the stages run in
 * order from 0 to 7. Once stage passes 6, the thread leaves its loop and opens the next screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//-##########################################################################-H
//-#  SPLASH SCREEN CLASS                                                     #H
//-############################################################################H

public final class SplashCanvas
extends Canvas
implements Runnable
{

    //-----------------------------------

private Image[] images = new Image[6];

	
private int timer = 0;

/**
 * Four rectangles of four ints each, read at index 4*n: entries 0 and 1 give part n's source
 * position in the image, and entries 2 and 3 give its clip width and height.
 */
private int[] spriteRects = {
0, 0, 177, 63,
177, 14, 7, 10,
177, 26, 5, 8,
177, 26, 5, 8
};

/**
 * Pairs of x and y offsets from the drawing point, one pair for each rectangle in spriteRects.
 */
private int[] spriteOffsets = {
 - 91,  - 63,  - 33,  - 59,  - 37,  - 58,  - 41,  - 58
};

private Thread thread;
private long frameTime,
startTime;

private int stage;


	
    // Constructor
	// 构造函数，读取第一张启动图片
    public SplashCanvas () {
		
		timer = 10;
		loadImage(0);
		
		// The shared layout table is filled before the thread starts, because every stage, and
		// RenderUtil's wipe, reads it.
		for (int i = 0; i < 14; i++) RenderUtil.layout[i] = 0;

        RenderUtil.layout[4] = 240;
		RenderUtil.layout[5] = 320;
		RenderUtil.layout[8] = RenderUtil.layout[4]/ 2;
		RenderUtil.layout[9] = RenderUtil.layout[4]/ 3;
		RenderUtil.layout[10] = RenderUtil.layout[4] * 2/3;
		RenderUtil.layout[11] = RenderUtil.layout[5]/ 2;
		RenderUtil.layout[12] = RenderUtil.layout[5]/ 3;
		RenderUtil.layout[13] = RenderUtil.layout[5] * 2/3;
		
		stage = 0;
        startThread ();
    }
	
	// 读取 /spN.png 图片
	final void loadImage (int k) {
		try {
			images[k] = Image.createImage("/sp" + k + ".png");
		} catch (Exception e) { }
	}
	
	
	//释放
	final void releaseImages () {
		for (int i = 0; i < 4; i++) {
			if (images[i] != null) {
				images[i] = null;
			}
		}
	}

	
    //-----------------------------------
    protected final void drawStage (Graphics g) {

		// 动画停留时间
		if (timer > 0) {
			// timer never goes below zero, so a stage whose timer reaches 0 moves on during that
			// same paint.
			timer = Math.max(0, timer - 1);
		}

		switch (stage) {
			case 0: 
				// 绘制图片 0
				g.setColor(0xffffff);
				g.fillRect(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
				g.drawImage(images[0], RenderUtil.layout[8], RenderUtil.layout[11], Graphics.HCENTER | Graphics.VCENTER);
				
				// 进入下步
				if (timer == 0) {
					releaseImages();
					loadImage(1);
					loadImage(2);
					
					timer = 10; 
					stage = 1;
					break;
				}
				return;

			case 1: // 绘制图片 1 和 2
				g.setColor(0xffffff);
				g.fillRect(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
				g.drawImage(images[1], RenderUtil.layout[8], RenderUtil.layout[11]-80, Graphics.TOP | Graphics.HCENTER);
				g.drawImage(images[2], RenderUtil.layout[8], RenderUtil.layout[11    ],  Graphics.HCENTER | Graphics.VCENTER);
				
				if (timer == 0) {
					releaseImages();
					
					stage = 2;
					break;
				}
				return;

			case 2: 
				releaseImages();
				loadImage(3);
				loadImage(4);
				
				timer = 20;
				stage++;
				// 不申明 break
				return;
				
			case 3:
				g.setColor(0xffffff);
				g.fillRect(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
				// 绘制图片 4
				g.drawImage(images[4], RenderUtil.layout[8], RenderUtil.layout[11]+10, Graphics.TOP | Graphics.HCENTER);
				// 绘制图片 3
				g.drawImage(images[3], RenderUtil.layout[8], RenderUtil.layout[11]-60, Graphics.TOP | Graphics.HCENTER);
				// 绘制由上到下渐进的白色底框
				for (int i = 0; i < 11; i++) {
					// Eleven white bands, 8 pixels apart, take their height from timer. At timer
					// 19 the height is 3, it shrinks to 0 at 16 and stays 0 down to 8, then it
					// grows back to 8 at timer 0, covering the images again.
					g.fillRect(0, RenderUtil.layout[11]-60+8*i, RenderUtil.layout[4], (timer > 16)?(timer - 16):((timer > 8)?0:(8 - timer)) );
				}
				
				if (timer == 0) {
					releaseImages();
					loadImage(5);
					
					timer = 10; 
					stage = 4;
					break;
				}
				return;

			case 4:
			{
			//  绘制 sp5.png 中的各个部分
				g.setColor(0xffffff);
				g.fillRect(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
	//				裁剪槽，指定一个矩形区域 drawImage 才有效
				g.setClip(RenderUtil.layout[8]+spriteOffsets[0], RenderUtil.layout[11]+10+spriteOffsets[1], spriteRects[2], spriteRects[3]);
	//				定位绘制位置，指定左上角坐标
				g.drawImage(images[5], RenderUtil.layout[8]+spriteOffsets[0], RenderUtil.layout[11]+10+spriteOffsets[1], Graphics.TOP | Graphics.LEFT);
				
	//				第二个开始的其他部分绘制
				int k = (((10 - timer) & 0x3) + 1);
				for (int n = 1; n < k; n++) {
					g.setClip(RenderUtil.layout[8]+spriteOffsets[n*2], RenderUtil.layout[11]+10+spriteOffsets[n*2+1], spriteRects[4*n+2], spriteRects[4*n+3]);
					// Subtracting the part's source position shifts the whole image, so the clip
					// window shows only that part.
					g.drawImage(images[5], RenderUtil.layout[8]+spriteOffsets[n*2]-spriteRects[4*n], RenderUtil.layout[11]+10+spriteOffsets[n*2+1]-spriteRects[4*n+1], Graphics.TOP | Graphics.LEFT);
				}
				
				if (timer == 0) {
					releaseImages();
					
					timer = 10; 
					stage = 5;
					break;
				}
			}
				return;

			case 5:
				stage++;
				releaseImages();
				images = null;
				return;

			case 6: // 读盘中
				g.setColor(0x000000);
				g.setClip(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
				g.fillRect(0, 0, RenderUtil.layout[4], RenderUtil.layout[5]);
				g.setColor(0xffffff);
				g.drawString("\u8bfb\u53d6\u4e2d", RenderUtil.layout[8], RenderUtil.layout[11], Graphics.TOP | Graphics.HCENTER);
				
				// There is no break: stage 6 draws once and falls into case 7's return, and stage
				// 7 ends the thread loop.
				stage++;
			case 7:
			return;
		}
    }
//////////////
	
    //-----------------------------------
    protected final void paint (Graphics g) {
		drawStage(g);
    }

    //-----------------------------------
    public final void run () {
        try {
			while ( stage <= 6 ) {
				startTime = System.currentTimeMillis ();
 //调用系统函数绘制界面，系统会调用paint()函数来实际完成绘制工作
				repaint ();
				frameTime = System.currentTimeMillis () - startTime;

				synchronized ( this ) {
					if ( frameTime < 100) {
						// The wait pads each pass to 100 ms. Because repaint only queues a paint,
						// frameTime is usually close to zero.
						wait ( 100 - frameTime );
					}
				}
			}

			stopThread ();
			openNextScreen ();
        } catch ( Exception e ) {
			stopThread ();
        }
    }

    //-----------------------------------
    public final void startThread () {
        thread = new Thread(this);
        thread.start();
    }

    //-----------------------------------
    public final void stopThread () {
        thread = null;
    }

    //-----------------------------------
    public final void openNextScreen () {
		// Depends on GameMIDlet.instance, which the MIDlet constructor sets.
		GameMIDlet.instance.showFullScreenCanvas(new Loader());
    }

}
