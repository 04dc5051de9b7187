/*
 * Loads member detail off the main thread with AsyncTask. doInBackground calls
 * MemberDao.getMemberDetail, and onPostExecute hands the result to the listener on the main
 * thread. The execute arguments are ignored. loadData and deliverResult are protected hooks that
 * subclasses can override to change how data is fetched or delivered.
 */
package com.galsatra.hami.task;

import android.os.AsyncTask;

import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.model.MemberData;

public class MemberLoadTask extends AsyncTask<Object,Void, MemberData> {

    private MemberDao memberDao;
    private OnMemberLoadListener listener;

    public MemberLoadTask(MemberDao dao, OnMemberLoadListener listener){
        this.memberDao = dao;
        this.listener = listener;
    }

    @Override
    protected MemberData doInBackground(Object... params) {
       return loadData(params);
    }
    /**
     * params is accepted but not read; the DAO given to the constructor supplies the data.
     */
    protected MemberData loadData(Object[] params) {
      return memberDao.getMemberDetail();
    }

    @Override
    protected void onPostExecute(MemberData memberData) {
       deliverResult(memberData);
    }

    protected void deliverResult(MemberData memberData){
      // memberData may be null when the reply could not be parsed; with no listener set, the
      // result is dropped.
      if(listener != null) listener.onMemberLoaded(memberData);
    }

    public interface OnMemberLoadListener{
        void onMemberLoaded(MemberData memberData);
    }
}
