/*
 * Files a property repair request. The user picks a repair area, and for the enterprise area also
 * a room chosen in RepairRoomActivity, types the repair content and submits with the title bar's
 * right-hand text. PropertyBiz sends the request. onResponse closes the screen only on a true
 * result, and onFailure shows the server message.
 */
package com.taltevio.llt.consumer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.consumer.R;
import com.taltevio.llt.consumer.biz.PropertyBiz;
import com.taltevio.llt.consumer.model.PropertyRoom;
import com.taltevio.llt.consumer.utils.ToastUtil;
import com.taltevio.llt.consumer.widget.CommenItem;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.List;

public class PropertyActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    private TextView tv_tittle;
    private TextView tv_right;
    private CommenItem property_area;
    private CommenItem property_room;
    private CommenItem property_content;
    private EditText property_content_edt;

    private PropertyBiz mPropertyBiz;
    /**
     * repair_room_id is the id sent to the server; propertyRoom is handed back to
     * RepairRoomActivity when the room picker is opened again.
     */
    private String repair_room_id;
    private PropertyRoom propertyRoom;

    /**
     * Index 0 (enterprise) needs a room; index 1 (public area) hides the room row and sends "0" as
     * the room id.
     */
    private String[] items = new String[] {"企业","公共区域"};
    private int items_position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_property);
    }

    @Override
    protected void findView() {
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        property_area = (CommenItem) findViewById(R.id.property_area);
        property_room = (CommenItem) findViewById(R.id.property_room);
        property_content = (CommenItem) findViewById(R.id.property_content);
        property_content_edt = (EditText) findViewById(R.id.property_content_edt);
    }

    @Override
    protected void initialize() {
        tv_tittle.setText("物业报修");
        tv_right.setVisibility(View.VISIBLE);
        // The default right text matches items[0], in line with items_position starting at 0.
        property_area.initView(false, true, "维修区域", "企业", 0, R.mipmap.next);
        property_room.initView(false, true, "维修房间号", null, 0, R.mipmap.next);
        property_content.initView(false, false, "维修内容", null, 0, 0);
        setLitener();

        mPropertyBiz = new PropertyBiz(this);
        mPropertyBiz.setHttpListener(this);
    }

    private void setLitener() {
        tv_right.setOnClickListener(this);
        property_area.setOnClickListener(this);
        property_room.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.property_area:
                // The dialog preselects the current index, and choosing an entry closes it at
                // once.
                new AlertDialog.Builder(this)
                        .setSingleChoiceItems(items, items_position, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                items_position = which;
                                property_area.setRightText(items[which]);
                                // Hiding the row keeps any earlier repair_room_id; it is just not
                                // sent while index 1 is selected.
                                if (which == 1) {
                                    property_room.setVisibility(View.GONE);
                                }else {
                                    property_room.setVisibility(View.VISIBLE);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.property_room:

                Intent intent = new Intent(this, RepairRoomActivity.class);
                Bundle bundle = new Bundle();
                // The key "repair_room_id" carries the whole PropertyRoom object, which is null
                // before any room has been picked.
                bundle.putSerializable("repair_room_id", propertyRoom);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3001);
                break;
            case R.id.tv_right:
                // Trimmed, so text made only of whitespace counts as empty.
                String contentStr = property_content_edt.getText().toString().trim();
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtil.show(this, "请输入维修内容");
                    return;
                }

                if (items_position == 1) {
                    showMyProgressDialog(false);
                    // The public area is submitted with "0" in place of a room id.
                    mPropertyBiz.propertyRepair("0", contentStr);
                } else {
                    if (TextUtils.isEmpty(repair_room_id)) {
                        ToastUtil.show(this, "请选择维修房间号");
                        return;
                    }
                    showMyProgressDialog(false);
                    mPropertyBiz.propertyRepair(repair_room_id, contentStr);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissMyProgressDialog();
        // A false or non-Boolean response only dismisses the dialog and leaves the form open.
        if (response instanceof Boolean){
            if ((Boolean)response){
                ToastUtils.showLongTost(this, "报修成功");
                finish();
            }
        }
    }

    @Override
    public void onFailure(String msg, int errorNo, int requestCode) {
        dismissMyProgressDialog();
        ToastUtil.show(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker changes nothing. The loop has no break, so the last selected room
        // wins, and if none is selected the earlier choice stays.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            List<PropertyRoom> repairRoomList =  (List<PropertyRoom>) bundle.getSerializable("RepairRoomActivity");
            if (null != repairRoomList && repairRoomList.size() > 0){
                for (int i = 0; i < repairRoomList.size(); i++) {
                    if (repairRoomList.get(i).isSelect()){
                        repair_room_id = repairRoomList.get(i).getId();
                        property_room.setRightText(repairRoomList.get(i).getRoom_name());
                        propertyRoom = repairRoomList.get(i);
                    }
                }
            }
        }
    }
}
