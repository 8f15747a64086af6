/*
 * Shows a contact list built from ContractModel entries, drawing each row with a letter header, a
 * decoded name, an avatar and a delete button. getView reuses rows through ViewHolder. It calls
 * getSectionForPosition and then getPositionForSection so that a letter header appears only on the
 * first row with that letter, and entries whose letter is "@" never show one. Pressing delete
 * calls delYG, which posts the entry's user id to the server. On success delYG removes the entry
 * from the list object given to the constructor and redraws the view, so the caller's list shrinks
 * too.
 */
package com.dordator.android.xz.app.XZcaiji.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.models.ContractModel;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.UrlConfig;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class MenSortAdapter extends BaseListAdapter {
    /**
     * Used to inflate rows and, in delYG, cast to BaseAppActivity for the request and the toast,
     * so deleting needs a BaseAppActivity here.
     */
    private Context mContext;
    private List<ContractModel> list = null;


    public MenSortAdapter(Context mContext, List<ContractModel> list) {
        super(mContext,list);
        this.list = list;
        this.mContext = mContext;
    }


    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever delYG removes an entry.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        final ContractModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the row root gets no layout params from the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_contacts, null);

            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.btn_del = (Button) view.findViewById(R.id.btn_del);

            view.setTag(viewHolder);
        } else {
            // A recycled row gets back the holder stored in its tag when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }
        // A new listener is set on every bind so that it captures this position's entry. For group
        // entries (letter "@") it looks through MyApplication.mChatList for the entry whose
        // "index" equals the group id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();

                    if ("@".equals(mContent.getZimu()))
                    {
                        // Stays 0 when the chat list is empty or nothing matches, so a miss looks
                        // the same as a match at the first slot.
                        int groupChatIndex=0;
                        if(MyApplication.mChatList!=null&&MyApplication.mChatList.size()>0){
                            for (int i=0;i<MyApplication.mChatList.size();i++){
                                Map m=MyApplication.mChatList.get(i);
                                String gindex=(String)m.get("index");
                                if(!TextUtils.isEmpty(gindex)){
                                    if(gindex.equals(mContent.getGroupId())){
                                        groupChatIndex=i;
                                        break;
                                    }
                                }
                            }
                        }
                        mBundle.putString("groupIcon",mContent.getPhoto());
                        mBundle.putInt("groupChatIndex",groupChatIndex);
                        mBundle.putString("groupID",mContent.getGroupId());
                        mBundle.putString("to",mContent.getName());
                        mBundle.putString("titleName",mContent.getName());
                        mBundle.putString("chatType","2");

                    }else{
                        //单聊
                        mBundle.putString("fUserID",mContent.getfUserID());
                        mBundle.putString("chatType","1");
                        mBundle.putString("toName",mContent.getSingleToName());
                    }
                   }
        });

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getZimu());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        // Group entries hide the header even when the check above showed it.
        if("@".equals(mContent.getZimu())){
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        ContractModel am = list.get(position);
        // This placeholder stays only when the name is empty. A non-empty name that fails to
        // decode shows the fallback set just below instead.
        String name = "- -";
        String iplink = "";
        String ISOWNER = am.getISOWNER();
        if("1".equals(ISOWNER)){
            viewHolder.btn_del.setVisibility(View.GONE);
        }else{
            viewHolder.btn_del.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(am.getName())) {
            String s = am.getName();
            name = "未知";
            try {
                // This decode form uses the platform default charset. A malformed percent escape
                // throws IllegalArgumentException, which is caught and leaves the fallback text.
                name = URLDecoder.decode(s);
            } catch (Exception ex) {
            }
        }

        if (!TextUtils.isEmpty(am.getPhoto())) {
            // The decoded path is appended to UrlConfig.BASE_IMAGE_URL below. An empty photo shows
            // the bundled head1 drawable instead.
            iplink = URLDecoder.decode(am.getPhoto());
        }
        viewHolder.tv_name.setText(name);
        if (!TextUtils.isEmpty(iplink)) {
            ImageUtil.ShowHeader(viewHolder.iv_head, UrlConfig.BASE_IMAGE_URL + iplink);
        } else {
            viewHolder.iv_head.setImageResource(R.drawable.head1);
        }
        viewHolder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and delYG uses it for
                // the removal.
                delYG(am.getfUserID(),position);


            }
        });
        return view;
    }

    /**
     * Posts USER_ID to the deletePerson endpoint. Only the success callback changes the list, so
     * the row stays unless success runs.
     */
    private void delYG( String userid, final int index) {
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("USER_ID",userid);
        HttpUtil.post((BaseAppActivity) mContext, UrlConfig2.deletePerson, params, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // Removing at a bind-time index shifts every later entry down by one.
                // notifyDataSetChanged then rebinds the rows, so their buttons capture the new
                // positions.
                list.remove(index);
               notifyDataSetChanged();
                ((BaseAppActivity)mContext).showCustomToast("删除成功");
            }

            @Override
            public void complete(String response) {

            }
        });

    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    static final class ViewHolder {
        TextView tvLetter;
        TextView tv_name;
        TextView tv_tel;
        TextView tv_company;
        ImageView iv_head;
        Button btn_del;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the UTF-16 code of the first character of Zimu, e.g. "B" gives 66. With an empty
        // list it returns 35, the code of '#'.
        if (list.size() > 0) {
            return list.get(position).getZimu().charAt(0);
        } else {
            return Integer.valueOf('#');
        }
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first index whose upper-cased Zimu starts with the
        // given code, or -1 if none does. For example, with letters A, B, B, C the section 66 maps
        // to 1, so only row 1 shows the "B" header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getZimu();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param str
     * @return
     */
    public String getAlpha(String str) {
        // Takes the first character after trimming, e.g. " wang" gives "W" and a digit gives "#".
        // A blank or empty string throws StringIndexOutOfBoundsException from substring.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }


    public Object[] getSections() {
        // Returns null, so the adapter offers no section array.
        return null;
    }
}
