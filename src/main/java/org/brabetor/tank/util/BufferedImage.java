/*
 * Keeps an off-screen image as a wrap-around window onto a larger scrolled scene. scroll and
 * scrollTo only move the requested offset. buffer redraws through the subclass's drawBuffer and
 * then records that offset as the buffered one. paint copies the buffer to the screen, splitting
 * it at the buffered offset so the wrapped contents appear in order. A call to buffer is needed
 * between a scroll and a paint for the new offset to show.
 */
package org.brabetor.tank.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BufferedImage {
    /**
     * x and y are the screen position; offx and offy are the offset the buffer holds, while Offx
     * and Offy are the offset requested.
     */
    protected int x,y,w,h,offx,offy,Offx,Offy;
    protected Image buf;
    protected Graphics bg;
    
    public BufferedImage(int w,int h){
        this.w=w;
        this.h=h;
        buf=Image.createImage(w,h);
        bg=buf.getGraphics();
        // drawBuffer is called here, before any subclass constructor body has run.
        bufferImpl(0,0,w,h);
    }
    
    // Draws the wrapped buffer in up to four pieces, split at the scroll offset
    public final void paint(Graphics g){
        int clipX=g.getClipX(),clipY=g.getClipY(),
            clipW=g.getClipWidth(),clipH=g.getClipHeight(),
            tempx=offx%w,tempy=offy%h;
        // clipRect only narrows the clip, so the caller's clip is restored after each piece.
        g.clipRect(x,y,w-tempx,h-tempy);
        g.drawImage(buf,x-tempx,y-tempy,0);
        g.setClip(clipX,clipY,clipW,clipH);
        if(tempx>0){
            g.clipRect(x-tempx+w,y,tempx,h-tempy);
            g.drawImage(buf,x-tempx+w,y-tempy,0);
            g.setClip(clipX,clipY,clipW,clipH);
        }
        if(tempy>0){
            g.clipRect(x,y-tempy+h,w-tempx,tempy);
            g.drawImage(buf,x-tempx,y-tempy+h,0);
            g.setClip(clipX,clipY,clipW,clipH);
        }
        if(tempx>0&&tempy>0){
            g.clipRect(x-tempx+w,y-tempy+h,tempx,tempy);
            g.drawImage(buf,x-tempx+w,y-tempy+h,0);
            g.setClip(clipX,clipY,clipW,clipH);
        }
    }
    
    public final void scroll(int dx,int dy){
        Offx+=dx;
        Offy+=dy;
    }
    
    public final void scrollTo(int x,int y){
        Offx=x;
        Offy=y;
    }
    
    public final void buffer(boolean force){
        if(force||Offx != offx||Offy != offy){
            // A move of a full width or height leaves nothing reusable, so everything is redrawn.
            if(force||Math.abs(Offx-offx)>=w||Math.abs(Offy-offy)>=h)
                bufferImpl(0,0,w,h);
            else {
                int minX=Math.min(Offx%w,offx%w),
                    maxX=Math.max(Offx%w,offx%w),
                    minY=Math.min(Offy%h,offy%h),
                    maxY=Math.max(Offy%h,offy%h);
                // The branch taken depends on whether the offset stayed within the same multiple
                // of w and of h.
                if(Offx/w==offx/w&&Offy/h==offy/h){
                    bufferImpl(minX,0,maxX-minX,minY);
                    bufferImpl(0,minY,w,maxY-minY);
                    bufferImpl(minX,maxY,maxX-minX,h-maxY);
                }else if(Offx/w==offx/w){
                    bufferImpl(0,0,w,minY);
                    bufferImpl(minX,minY,maxX-minX,maxY-minY);
                    bufferImpl(0,maxY,w,h-maxY);
                }else if(Offy/h==offy/h){
                    bufferImpl(0,0,minX,h);
                    bufferImpl(minX,minY,maxX-minX,maxY-minY);
                    bufferImpl(maxX,0,w-maxX,h);
                }else {
                    bufferImpl(0,0,w,minY);
                    bufferImpl(0,minY,minX,maxY-minY);
                    bufferImpl(maxX,minY,w-maxX,maxY-minY);
                    bufferImpl(0,maxY,w,h-maxY);
                }
            }
        }
    }
    
    private final void bufferImpl(int clipX,int clipY,int clipW,int clipH){
        if(clipW<=0||clipH<=0)return;
        int tempx=Offx%w,tempy=Offy%h;
        // translate is cumulative, so the origin is reset before each piece. World point
        // Offx-tempx then maps to buffer column 0, which puts world Offx at column tempx, as paint
        // expects.
        bg.translate(-bg.getTranslateX(),-bg.getTranslateY());
        bg.translate(-(Offx-tempx),-(Offy-tempy));
        // After the translate, the clip is given in world coordinates.
        bg.setClip(Offx,Offy,w-tempx,h-tempy);
        drawBuffer(bg);
        if(tempx>0){
            bg.translate(-bg.getTranslateX(),-bg.getTranslateY());
            bg.translate(-(Offx-tempx+w),-(Offy-tempy));
            bg.setClip(Offx-tempx+w,Offy,tempx,h-tempy);
            drawBuffer(bg);
        }
        if(tempy>0){
            bg.translate(-bg.getTranslateX(),-bg.getTranslateY());
            bg.translate(-(Offx-tempx),-(Offy-tempy+h));
            bg.setClip(Offx,Offy-tempy+h,w-tempx,tempy);
            drawBuffer(bg);
        }
        if(tempx>0&&tempy>0){
            bg.translate(-bg.getTranslateX(),-bg.getTranslateY());
            bg.translate(-(Offx-tempx+w),-(Offy-tempy+h));
            bg.setClip(Offx-tempx+w,Offy-tempy+h,tempx,tempy);
            drawBuffer(bg);
        }
        offx=Offx;
        offy=Offy;
    }
    
    protected abstract void drawBuffer(Graphics g);
    
}
