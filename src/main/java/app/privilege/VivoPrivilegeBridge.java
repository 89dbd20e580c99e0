/*
 * Connects the web page to the vivo union SDK through BaseBridge's action mechanism. The
 * constructor records today's date in a private save file, initialises the SDK with its privacy
 * step marked as passed, and registers the privilege, game and banner handlers. handleAction
 * answers three actions itself: it reports the privilege status, opens the game center, or asks
 * the PrivacyHandler to load its page. Other actions go to BaseBridge. The status comes from
 * updatePrivilegeStatus, which the caller feeds with the launching Intent.
 */
package app.privilege;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import app.privilege.bridge.BaseBridge;

public class VivoPrivilegeBridge extends BaseBridge {
    public PrivacyHandler privacyHandler = null;
    /**
     * Stays "none" until updatePrivilegeStatus runs; after that it is "need_provide_reward" or
     * "need_enter_game_center".
     */
    public String privilegeStatus = "none";
    public VivoPrivilegeBridge(AppCompatActivity activity, WebView iWebView, FrameLayout overlayContainer, PrivacyHandler privacyHandler, String storeUrl, String appId, String appKey,String bannerId) {
        super(activity, iWebView, overlayContainer, storeUrl, "vivo");
        setAppId( appId);
        this.privacyHandler = privacyHandler;

        //读取上次进入日期记录
        try{
            JSONObject info =  readPrivilegeFile(this.activity);
            if(info != null){
                info.getString("lastEnterGameDate");
            }
        }
        catch(Exception e){
        }
        //更新时间记录
        try{
            JSONObject newInfo = new JSONObject();
            // Each construction overwrites the file with this single key, so only the latest entry
            // date is kept.
            newInfo.put("lastEnterGameDate",getCurrentDate());
            writePrivilegeFile(this.activity,newInfo);
        }
        catch(Exception e){
        }

        VivoConfigInfo configInfo = new VivoConfigInfo();
        // The privacy pass flag is set on the config before initSdk so the SDK receives it at
        // initialisation.
        configInfo.setPassPrivacy(true);
        VivoUnionSDK.initSdk(activity.getApplication(), appId, false,configInfo);


        addHandler(new PrivilegeHandler(activity, this));
        addHandler(new GameHandler(activity, this, appId, appKey));
        // The three handlers are added in this order, after the SDK has been initialised.
        addHandler(new BannerHandler(activity,iWebView, overlayContainer, bannerId));
    }
    @Override
    public JSONObject handleAction(String action, JSONObject data){
        try {
            if (action.equals("get_vivo_privilege_status")) {
                JSONObject rlt = new JSONObject();
                rlt.put("status", privilegeStatus);
                return rlt;
            } else if (action.equals("restart_from_gamecenter")) {
                openGameCenter();
                return data;
            }
            else if (action.equals("show_privacy_page")) {
                JSONObject rlt = new JSONObject();
                // The returned object is always empty; the page is loaded by the PrivacyHandler,
                // not sent back in the reply.
                privacyHandler.loadWebView();
                return rlt;
            }
        }
        catch(Exception e){
        }
        super.handleAction(action, data);
        return data;
    }
    public final String getCurrentDate(){
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }
    public final void openGameCenter(){
        // The package name appears both as the target package and in the t_from tag, which marks
        // the jump as coming from the privilege flow.
        String uri = "vivogame://game.vivo.com/openjump?j_type=1&pkgName="+this.packageName+"&t_from=Privilege_"+this.packageName;

        Intent vivoGameIntent = new Intent(Intent.ACTION_VIEW);
        vivoGameIntent.setData(Uri.parse(uri));
        vivoGameIntent.putExtra("privilege_start_uri","game://"+this.packageName);
        activity.startActivity(vivoGameIntent);
    }
    public void updatePrivilegeStatus(Intent srcIntent){
        // A null Intent, a missing fromPackage extra, or any other sender all give
        // "need_enter_game_center". Only a launch from com.vivo.game gives "need_provide_reward".
        String from = null == srcIntent?null:srcIntent.getStringExtra("fromPackage");
        if(null != from && "com.vivo.game".equals(from)){
            privilegeStatus = "need_provide_reward";
        }  else{
            privilegeStatus = "need_enter_game_center";
        }
    }
    /**
     * Uses the same read and parse steps as PrivacyDialog.readPrivacyFile but with a separate file
     * name, so the two records never overwrite each other. Returns null when the file is missing,
     * unreadable or not a JSON object.
     */
    public final JSONObject readPrivilegeFile(Activity activity){
        String path = activity.getFilesDir().getAbsolutePath()+"/gs/"+"_vivo_cn_privilege.sav";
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
    /**
     * Overwrites the privilege file completely and creates the gs directory if needed. Write
     * errors are swallowed.
     */
    public final void writePrivilegeFile(Activity activity,JSONObject data){
        String content = data.toString();
        String path = activity.getFilesDir().getAbsolutePath()+"/gs/"+"_vivo_cn_privilege.sav";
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
}
