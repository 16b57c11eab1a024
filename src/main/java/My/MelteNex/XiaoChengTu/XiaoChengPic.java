/*
 * Android view that draws a five-item menu bar across the top, then a centred image with a slogan
 * under it, then the chart from main.m_xiaoCheng once main.m_panFlag is set. Font sizes are fitted
 * to the view width on the first draw and then kept. A touch inside the bar is turned into a
 * column index in m_menuId, which starts an activity or opens the options menu. A touch below the
 * bar goes to main.m_xiaoCheng.ClickDu while a chart is shown. The view reads and shares state
 * through main's static fields.
 */
package My.MelteNex.XiaoChengTu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class XiaoChengPic extends View {
	static final private String MyMenuName[]={"新建","分析","评语","课例","菜单"};
	private int m_wid;
	private int m_hei;
	private boolean m_bFont;
	private Context  m_context;
	private int m_iFont;
	private int m_iFontBk;
	private boolean m_bBack;
	private Bitmap m_bkBmp;
	private Rect m_bkRect=new Rect();
	float m_x,m_y;
	public int m_menuId=-1; //0 – 4，-1 表示不在菜单上
	public XiaoChengPic(Context context) {
		super(context);
		m_context = context;
		m_bFont=false;
		m_iFont=18;
		
		
		// The source rectangle is built from this bitmap's size and reused on every draw as the
		// drawBitmap source area.
		BitmapDrawable bmpDraw = (BitmapDrawable)context.getResources().getDrawable(R.drawable.yi);
		m_bkBmp = bmpDraw.getBitmap();
		
		m_bkRect.left=1;
		m_bkRect.right=m_bkBmp.getWidth();
		
		
		m_bkRect.top=1;
		m_bkRect.bottom=m_bkBmp.getHeight();
		
		m_bBack=true;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	/**
	 * Raises the menu size from 1 until the sample text is no longer narrower than one fifth of
	 * the width, or no longer fits the bar height minus 6. It then steps back one, to the last
	 * size that fit. For example, with m_wid 480 each cell is 96 px wide. The slogan size grows
	 * until a sample longer than the drawn slogan reaches the full width, and it is not stepped
	 * back.
	 */
	private void GetMyMenuFont(Canvas canvas,Paint paint){
		Rect  rc=new Rect();
		String stmp="中国家";
		int wid=m_wid/5;
		
    	m_iFont=1;

        while(true){
        	paint.setTextSize(m_iFont);
          	paint.getTextBounds(stmp, 0, stmp.length(), rc);
          
          	if(rc.width()<wid&&(rc.height()+6)<Global.MyMenuHei)
          		m_iFont++;
          	else
          		break;
        }
        m_iFont--;
        stmp="国家探索人生命运　弘扬易学文化国家";
        wid=m_wid;
        m_iFontBk=1;

        while(true){
        	paint.setTextSize(m_iFontBk);
          	paint.getTextBounds(stmp, 0, stmp.length(), rc);
          
          	if(rc.width()<wid)
          		m_iFontBk++;
          	else
          		break;
        }
          
        // Sizes are worked out only once, so they stay fixed even if the view's width later
        // changes.
        m_bFont=true;
	}
    @Override
    protected void onDraw(Canvas canvas) {
    	Paint paint=new Paint();
    	Rect  rc=new Rect();
    	
    	// onTouchEvent also uses these values for hit-testing, so it relies on the width from the
    	// last draw.
    	m_wid=getWidth();
    	m_hei=getHeight();
    	
    	paint.setAntiAlias(true);
    	//背景色
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(new Rect(0, 0, this.getWidth(),
				this.getHeight()), paint);

		//画个边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(176, 79, 40));
		canvas.drawRect(0, 0, m_wid, Global.MyMenuHei, paint);
		
		//设定字体
		Typeface font;
		font = Typeface.create("宋体", Typeface.BOLD);
		paint.setTypeface(font);
		
		if(!m_bFont)
			GetMyMenuFont(canvas,paint);
		paint.setTextSize(m_iFont);
		
		//五个标题的画法
		int x1,y1,x2,y2;
		// Each cell is m_wid/5 wide and gets a divider at its left edge. Its label is centred
		// horizontally: with a cell width of 96 and a label width of 60, the label sits at x = 18
		// + 96*i. y1 is a baseline, so adding the text height centres the label vertically in the
		// bar.
		for (int i=0;i<5;i++){
			x1=(m_wid/5)*i;
			y1=0;
			x2=x1;
			y2=Global.MyMenuHei;
			canvas.drawLine(x1, y1, x2, y2, paint);
			
			String stmp=MyMenuName[i];
			paint.getTextBounds(stmp, 0, stmp.length(), rc);
			x1=(m_wid/5-rc.width())/2+(m_wid/5)*i;
			y1=((Global.MyMenuHei-rc.height())/2)+rc.height();
			canvas.drawText(MyMenuName[i], x1, y1, paint);
		}
		
		
		// 中部分的画法
		if(m_bBack){
			Rect rcTmp=new Rect();
			
			//计算文字位置
			paint.setTextSize(m_iFontBk);
			paint.setColor(Color.RED);
			font = Typeface.create("宋体", Typeface.BOLD);
			paint.setTypeface(font);
			String stmp = "探索人生命运　弘扬易学文化";
        	paint.getTextBounds(stmp, 0, stmp.length(), rc);
        	

        	//计算易图位置
			int t1=m_wid/4;
			rcTmp.left=(m_wid-t1)/2;
			rcTmp.right=rcTmp.left+t1;
			rcTmp.top=(m_hei-t1)/2;
			rcTmp.bottom=rcTmp.top+t1;
			
			//画易图
			canvas.drawBitmap(m_bkBmp, m_bkRect, rcTmp, paint);
            
            
            // Centres the slogan horizontally. It adds the text height to y1 because drawText
            // places text at its baseline.
            x1=(m_wid-rc.width())/2;
			y1=rcTmp.bottom+10;
			//画文字
			canvas.drawText(stmp, x1, rc.height()+y1, paint);
		}
		
		
		// The chart is painted over everything above. invalidate schedules another onDraw, so
		// redraws keep coming while main.m_panFlag stays set.
		if(main.m_xiaoCheng!=null&&main.m_panFlag){
			main.m_xiaoCheng.Draw_XiaoChengTu(canvas, paint, m_wid, m_hei);
			m_bBack=false;
			invalidate();
		}
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	float x = event.getX();
        float y = event.getY();
    	
        m_x=x;
        m_y=y;
        
        // Outside the bar, m_menuId is -1. Inside it, m_menuId is x divided by the cell width, so
        // with a cell width of 96, x = 200 gives 2. If m_wid is not a multiple of 5, a touch at
        // the far right can give 5, which falls to the default case.
        if((y<0)|(y>Global.MyMenuHei))
        	m_menuId=-1;
        else{
        	int wid=m_wid/5;
        	m_menuId=(int)(x/wid);
        }
        invalidate();
        
        Intent iet0;
        Intent iet1;
        Intent iet2;
        Intent iet3;
        
        switch (m_menuId) {
        // Sends main.m_kein and the parent class id to InputDlg, and expects a result with code
        // main.Ret_Pai.
        case 0:
        	// m_context must be an Activity for these casts.
        	iet0=new Intent(m_context,InputDlg.class);
        	Bundle bud= new Bundle();
        	
            bud.putSerializable("TKlInfo", main.m_kein);
            bud.putInt("className",main.m_iClass);  //记录父类ID
            iet0.putExtras(bud);
        	((Activity) m_context).startActivityForResult(iet0, main.Ret_Pai);
        	break;
        // Analysis opens only when a chart is on the board; otherwise a toast asks the user to lay
        // one out first.
        case 1:
        	//执行分析
        	if(main.m_panFlag){
            	iet3=new Intent(m_context, ShowDecDlg.class);
            	((Activity) m_context).startActivityForResult(iet3, main.Ret_AutoDec);
        	}
        	else
        		Toast.makeText(m_context, "请先排一个正确的小成图盘！", Toast.LENGTH_SHORT).show();
        	break;
        // Passes main.m_selMingId and starts without waiting for a result.
        case 2:
        	if(main.m_panFlag){
            	iet1=new Intent(m_context, PingYuDlg.class);
            	iet1.putExtra("mingId", main.m_selMingId);
            	m_context.startActivity(iet1);
        	}
        	else
        		Toast.makeText(m_context, "请先排一个正确的小成图盘！", Toast.LENGTH_SHORT).show();
        	break;
        case 3:
        	//执行课例
        	iet2=new Intent(m_context, DataRecordDlg.class);
        	((Activity) m_context).startActivityForResult(iet2, main.Ret_PaiData);
        	break;
        case 4:
        	 // 其它菜单功能
        	((Activity) m_context).openOptionsMenu();
        	break;

        default:
        
        	break;
        }
        
        //点击在小成图才发生
		if(main.m_panFlag){
			if(m_menuId==-1){
				String stmp=main.m_xiaoCheng.ClickDu(m_wid, m_hei, x, y);
	            if(stmp.length()>3)
	            	Toast.makeText(m_context, stmp, Toast.LENGTH_LONG).show();
			}
		}
        
        // The superclass gets to handle the event after the menu and chart handling above.
        return super.onTouchEvent(event);
      }
    }
