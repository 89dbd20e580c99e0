/*
 * Shows a full-screen privacy popup and stores the user's consent as a small JSON file in the
 * app's files directory. Tapping agree writes {"agreed":true}, notifies the DecisionListener and
 * dismisses the popup. Tapping quit finishes the activity and ends the process. The static read
 * and write helpers share one path, so hasPrivacyRecord reports whether an earlier agree step left
 * a readable JSON object there.
 */
package app.privacy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvono.blocksudo2.cn.vivo.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class PrivacyDialog extends PopupWindow {
    public Activity activity = null;
    public boolean cancelable = true;
    /**
     * Relative to the app's files directory: read and write both prepend getFilesDir(), giving
     * <filesDir>/gs/_vivo_cn_privacy.sav.
     */
    public static String privacyFilePath = "/gs/"+"_vivo_cn_privacy.sav";
    public interface DecisionListener {
        void onAgreed(boolean value);
    }
    public DecisionListener listener = null;

    /**
     * @param cancelable 是否可以取消
     */
    public PrivacyDialog(Activity activity, boolean cancelable,DecisionListener listener) {
        super();
        // A focusable PopupWindow takes input focus, so touches and keys go to the dialog instead
        // of the activity beneath it.
        setFocusable(true);
        this.activity = activity;
        this.cancelable = cancelable;
        this.listener = listener;
        // 得到配置好的布局
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View bodyView = layoutInflater.inflate(R.layout.page_privacy, null);
        setContentView(bodyView);

        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();// 得到屏幕宽高
        display.getSize(point);
        // Sized to the whole display, so togglePopup's placement at the top-start corner with
        // offset 0,0 covers the screen.
        this.setWidth(point.x);
        this.setHeight(point.y);

        TextView textViewPrivacy = bodyView.findViewById(R.id.textViewPrivacy);

        // Lets long privacy text scroll inside the TextView without an enclosing ScrollView.
        textViewPrivacy.setMovementMethod(ScrollingMovementMethod.getInstance());

        Button btnOk = bodyView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed write is ignored: the listener still gets true and the popup still
                // closes, but with no file hasPrivacyRecord stays false and the caller can show
                // the dialog again on the next launch.
                try {
                    JSONObject confirmInfo = new JSONObject();
                    confirmInfo.put("agreed", true);

                    PrivacyDialog.writePrivacyFile(activity, confirmInfo);
                }
                catch(Exception e){
                }
                if(null != listener){
                    listener.onAgreed(true);
                }
                PrivacyDialog.this.dismiss();
            }
        });

        Button btnQuit = bodyView.findViewById(R.id.btnQuit);
        btnQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() alone would leave the process running; System.exit(0) ends it right
                // after.
                activity.finish();
                System.exit(0);
            }
        });
        // INVISIBLE alone keeps the button's space. Setting its height to 0 also collapses it,
        // which needs the button's parent to be a LinearLayout for the cast to succeed.
        if(false == cancelable) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnQuit.getLayoutParams();
            layoutParams.height = 0;
            btnQuit.setLayoutParams(layoutParams);
            btnQuit.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Returns null when the file is missing, cannot be read, or does not parse as a JSON object.
     */
    public static JSONObject readPrivacyFile(Activity activity){
        String path = activity.getFilesDir().getAbsolutePath()+privacyFilePath;
        File file = new File(path);
        if( !file.exists()){
            return null;
        }
        StringBuilder content = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            // The first line is appended before the loop, so lines are joined by "\n" with no
            // trailing newline. For an empty file readLine() gives null, the text becomes "null",
            // JSONObject rejects it, and the method returns null.
            content.append(br.readLine());
            String line;
            while ((line = br.readLine()) != null) {
                content.append("\n").append(line);
            }
            br.close();
            isr.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (br != null)br.close();
                if (isr != null)isr.close();
                if (fis != null)fis.close();
            } catch (Exception e1) {
            }
            return null;
        }

        try {
            return new JSONObject(content.toString());
        }
        catch(Exception e){
            return null;
        }
    }
    public void togglePopup(View view){
        if (!isShowing()) {
            showAtLocation(view, Gravity.TOP|Gravity.START,0,0);
        } else {
            dismiss();
        }
    }
    /**
     * Replaces the whole file with the JSON text and creates the gs directory on first write. Any
     * I/O error is swallowed after the streams are closed.
     */
    public static void writePrivacyFile(Activity activity,JSONObject data){
        String content = data.toString();
        String path = activity.getFilesDir().getAbsolutePath()+privacyFilePath;
        File file = new File(path);
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            // getBytes() uses the platform default charset, the same one the InputStreamReader in
            // readPrivacyFile decodes with.
            bos.write(content.getBytes());
            bos.close();
            fos.close();
        } catch (Exception e) {
            try {
                if (bos != null)bos.close();
                if (fos != null)fos.close();
            } catch (Exception e1) {
            }
        }
    }
    /**
     * True for any parseable JSON object; the "agreed" value itself is not checked.
     */
    public static boolean hasPrivacyRecord(Activity activity){
        return null != PrivacyDialog.readPrivacyFile(activity);
    }
}
