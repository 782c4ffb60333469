/*
 * Full-screen drawing activity built around a HuaBanView, with a button bar whose clicks all go
 * through one switch. Colour and eraser choices change the view's paint. Clear wipes it. A
 * screenshot writes the whole window to a timestamped JPEG. A toggle hides or shows the bar. Save
 * writes the drawing through SaveViewUtil and stores the typed text in the draw_text preferences
 * under the same file name, then closes the activity. The only state kept between clicks is the
 * drawing view and the bar-hidden flag.
 */
package com.galbeno.kancha.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeno.kancha.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：画板
 */
@ContentView(R.layout.paint)
public class Paint extends Activity {

    /**
     * Null until onCreate finds it; the colour, eraser, clear and save paths all act on this view.
     */
    private HuaBanView hbView;
    private int paintWidth;
    private SeekBar widthSb;
    private TextView shouWidth;
    private View dialogView;
    private AlertDialog dialog;
    @ViewInject(R.id.ll_bt)
    LinearLayout ll_bt;
    @ViewInject(R.id.et_content)
    EditText et_content;
    /**
     * True while the button bar is hidden; only the iv_yc branch flips it, so each tap alternates
     * between GONE and VISIBLE.
     */
    boolean b_yc = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉顶部标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置窗口全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sets the content view from @ContentView and fills the @ViewInject fields, so it must
        // come after requestWindowFeature, which cannot be called once content is set, and before
        // any findViewById.
        x.view().inject(this);
        // Found by id rather than injected; this works only because inject has already inflated
        // R.layout.paint.
        hbView = (HuaBanView) findViewById(R.id.huaBanView1);


    }

    /**
     * Only these six ids are bound to this handler. Any other id never reaches the switch.
     */
    @Event({R.id.p_color,R.id.p_ca,R.id.iv_znz,R.id.clean,R.id.iv_yc,R.id.save})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.p_color:// 设置颜色

                setColor();

                break;
            case R.id.p_ca:// 擦除
                // Erasing just draws in white at width 25; picking any colour in setColor sets the
                // width back to 5.
                hbView.setPaintWidth(25);
                hbView.setColor(Color.WHITE);
                break;

            case R.id.clean:// 清屏
                hbView.clearScreen();
                break;
            case R.id.iv_znz:// 截屏
                // The pattern's inner and trailing spaces and its colons all go into the file name
                // as they are, before the .jpg suffix.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String timeText = formatter.format(curDate);
                // Captures the whole decor view, including the button bar when it is shown. This
                // path does not create /sdcard/kancha/, so a missing folder ends in the error
                // toast.
                getScreenHot(getWindow().getDecorView(), "/sdcard/kancha/"+timeText+".jpg");
                break;
            case R.id.iv_yc:// 显示/隐藏按钮栏
                if (!b_yc){
                    ll_bt.setVisibility(View.GONE);
                    b_yc = true;
                }else {
                    ll_bt.setVisibility(View.VISIBLE);
                    b_yc = false;
                }
                break;
            case R.id.save:
                addCaseName();
                break;
            default:
                break;
        }
    }

    /**
     * 截屏
     * @param v  View
     * @param filePath 路径
     */
    private void getScreenHot(View v, String filePath) {
        try {
            // Sized to the view's current layout; a zero width or height makes createBitmap throw,
            // which the outer catch turns into the error toast.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(filePath);
                // Quality 100 is the highest JPEG quality and gives the largest file.
                boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                if (!saved) {
                    // A failed write, for example on a full disk, shows the error toast as well.
                    throw new InvalidParameterException();
                }
                Toast.makeText(this, "保存成功，可以在Sd卡“kancha”目录下查看", Toast.LENGTH_LONG).show();
            } catch (FileNotFoundException e) {
                // Rethrown unchecked so that a file that can't be opened reaches the same outer
                // catch and toast as every other failure.
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            // Catches every exception from bitmap creation, drawing, opening, compressing and
            // closing, so no failure leaves this method.
            Toast.makeText(this, "保存出错，可用手机自带截屏保存", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Asks for a name and saves hbView as <name>_draw.jpg. For example, "demo" gives
     * /sdcard/kancha/demo_draw.jpg and the preference key "demo_draw.jpg". An empty name gives
     * "_draw.jpg". The activity finishes only when the image was written.
     */
    private void addCaseName(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("请输入名称");
        View view = LayoutInflater.from(this).inflate(R.layout.case_name, null);
        builder.setView(view);
        final EditText et_name = (EditText) view.findViewById(R.id.et_name);
        builder.setPositiveButton("确定" , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String name = et_name.getText().toString().trim();
                builder.create().dismiss();
                //保存画板图片
                if (SaveViewUtil.saveScreen(hbView, name+"_draw")){
                    Toast.makeText(Paint.this, "保存成功", Toast.LENGTH_SHORT).show();
                    //保存图片对应的文字内容
                    String content = et_content.getText().toString().trim();
                    SharedPreferences.Editor editor = getSharedPreferences("draw_text", MODE_PRIVATE).edit();
                    // The key must equal the file name saveScreen writes (name + "_draw" +
                    // ".jpg"), so the text can be found again from the image's name.
                    editor.putString(name+"_draw.jpg", content);
                    // commit writes synchronously, so the text is stored before finish closes the
                    // activity.
                    editor.commit();
                    finish();
                }else {
                    Toast.makeText(Paint.this, "保存失败，可用手机自带截图保存", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The handler is empty because AlertDialog already dismisses itself on a button click, and
        // cancelling saves nothing.
        builder.setNegativeButton("取消" , new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    /**
     * 设置颜色
     */
    private void setColor() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The item index is the switch value below: 0 is red and 5 is black. Every choice also
        // sets the width to 5, which undoes the eraser's 25.
        String[] items = new String[] { "红", "绿", "蓝", "紫", "黄", "黑" };
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        hbView.setColor(Color.RED);
                        hbView.setPaintWidth(5);
                        break;

                    case 1:

                        hbView.setColor(Color.GREEN);
                        hbView.setPaintWidth(5);
                        break;
                    case 2:
                        hbView.setColor(Color.BLUE);
                        hbView.setPaintWidth(5);
                        break;
                    case 3:

                        hbView.setColor(Color.MAGENTA);
                        hbView.setPaintWidth(5);
                        break;
                    case 4:
                        hbView.setColor(Color.YELLOW);
                        hbView.setPaintWidth(5);
                        break;
                    case 5:
                        hbView.setColor(Color.BLACK);
                        hbView.setPaintWidth(5);
                        break;

                }
            }
        });
        builder.create().show();
    }

}
