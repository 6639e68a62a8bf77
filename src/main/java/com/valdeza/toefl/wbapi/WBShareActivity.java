/*
 * Receives the result of a Weibo share and reports it with a toast before closing. onCreate builds
 * the share API object and passes it the launching intent, and onNewIntent does the same for an
 * intent delivered to a running instance, so shareApi must exist before either call. Both routes
 * end in onResponse, which picks a message by error code and then finishes the activity. onResume
 * and onPause forward the lifecycle to StatService for usage statistics.
 */
package com.valdeza.toefl.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.valdeza.toefl.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    private IWeiboShareAPI shareApi;

    /**
     * @see {@link Activity#onCreate}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建微博分享接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        // handleWeiboResponse calls back onResponse on this activity when the intent carries a
        // share result.
        shareApi.handleWeiboResponse(getIntent(), this);// 接收微博客户端返回的数据

    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent rather than the one that
		// first started the activity.
		setIntent(intent);
		shareApi.handleWeiboResponse(intent, this);
	}

    @Override
    public void onResponse(BaseResponse baseResp) {

        // Codes other than 0, 1 and 2 show no toast but still reach finish below.
        switch (baseResp.errCode) {
        case 0:
        	Toast.makeText(this, R.string.share_success, Toast.LENGTH_LONG).show();
            break;
        case 1:
        	Toast.makeText(this, R.string.share_cancel, Toast.LENGTH_LONG).show();
            break;
        case 2:
        	Toast.makeText(this, "2131100310" + "Error Message: " + baseResp.errMsg,
                    Toast.LENGTH_LONG).show();
            break;
        }
        // finish runs after every case, so each response closes the activity.
        finish();
    }
    
    //统计
    @Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
    @Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
