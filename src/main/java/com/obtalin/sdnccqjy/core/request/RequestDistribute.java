/*
 * A single background thread runs queued network missions one at a time, in the order they were
 * submitted. startMission wraps a mission id, its parameter array and a callback in a Command,
 * appends it to missionList and wakes the worker. run takes each Command from the head of the
 * queue and passes it to a DataProcessing static method chosen by mission id, together with the
 * callback and the id. DataProcessing.resume and setbIsRunning(true) come before each dispatch,
 * and setbIsRunning(false) comes after every pass. stopAllMission calls DataProcessing.cancel and
 * empties the queue.
 */
package com.obtalin.sdnccqjy.core.request;

import com.obtalin.sdnccqjy.model.RegisterUser;

import java.util.Vector;

public class RequestDistribute implements Runnable {

    //更新
    public static final short MISSION_UPDATEVERSION = 10001;

    //标题
    public static final short MISSION_TITLE = 10002;

    /**
     * 登陆任务
     */
    public static final short MISSION_LOGIN = 101;

    /**
     * 注册任务
     */
    public static final short MISSION_REGISTER = 102;

    /**
     * 上传志愿者信息
     */
    public static final short MISSION_VOLUNTEERINFO = 103;

    /**
     * 修改密码
     */
    public static final short MISSION_PWDUPDATE = 104;

    /**
     * 更新志愿者信息
     */
    public static final short MISSION_VOLINFOUPDATE = 105;

    /**
     * 获取验证码
     */
    public static final short MISSION_CODEGET = 106;

    /**
     * 手机验证
     */
    public static final short MISSION_PHONECODE = 107;

    /**
     * 重置密码
     */
    public static final short MISSION_RETRIEVEPASSWORD = 108;

    // 队列
    private Vector<Command> missionList = null;

    // 唯一实例
    private static RequestDistribute requestDistribute = new RequestDistribute();

    // 当前正在运行队列
    private Command command = null;

    /**
     * 单例对象
     *
     * @return
     */
    public static RequestDistribute getInstance() {
        // The instance is created in a static initializer, so the worker thread starts as soon as
        // this class is first loaded, not on the first call here.
        return requestDistribute;
    }

    /**
     * 构造函数
     */
    private RequestDistribute() {
        // The queue is assigned before the thread starts, because run synchronizes on missionList
        // right away and would fail on null.
        missionList = new Vector<Command>();
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * 开始下一个任务
     *
     * @param missionId 任务编号
     * @param params    参数
     * @param callback  回调
     */
    public void startMission(short missionId, Object[] params, RequestCallback callback) {
        // This local shadows the field command; the field holds the Command the worker is
        // currently running.
        Command command = new Command();
        command.missionId = missionId;
        command.params = params;
        command.callback = callback;

        // The add and the notify happen under the same monitor that run waits on. Because there is
        // only one worker thread, notify is enough to wake it.
        synchronized (missionList) {
            missionList.addElement(command);
            missionList.notify();
        }
    }

    /**
     * 停止所有任务
     */
    public void stopAllMission() {
        // DataProcessing.cancel is called outside the queue lock. Commands still waiting are then
        // removed from the front until none are left.
        DataProcessing.cancel();
        synchronized (missionList) {
            while (missionList.size() > 0) {
                Command command = missionList.firstElement();
                missionList.removeElementAt(0);
                command.isCancel = true;
            }
        }
    }

    public void run() {
        for (; ; ) {
            // 从对列中取出下一个任务
            synchronized (missionList) {
                // A plain if is used here instead of a loop. After any wake-up, the size check
                // below leaves command null when the queue is still empty, and the outer loop
                // waits again.
                if (0 == missionList.size()) {
                    try {
                        // wait releases the missionList monitor, so startMission can enqueue while
                        // the worker sleeps.
                        missionList.wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The field is reset on every pass so that a Command from an earlier pass is never
                // run twice.
                command = null;
                if (missionList.size() > 0) {
                    command = missionList.firstElement();
                    missionList.removeElementAt(0);
                }

            }

            // 如果为空则继续等待新任务
            if (command != null && !command.isCancel) {
                // 根据命令处理
                DataProcessing.resume();
                DataProcessing.setbIsRunning(true);
                try {
                // Each case reads params by fixed position. A mission id with no matching case
                // dequeues the Command and invokes no DataProcessing method.
                switch (command.missionId) {
                    //更新
                    case MISSION_UPDATEVERSION:
                        DataProcessing.updateVersion(command.callback, command.missionId);
                        break;
                    //标题
                    case MISSION_TITLE:
                        DataProcessing.title(command.callback, command.missionId);
                        break;
                    //登陆
                    case MISSION_LOGIN:
                        // For login, params must be {account, password}. A shorter array or a
                        // non-String element throws a RuntimeException, which is caught below.
                        String account = (String) command.params[0];
                        String password = (String) command.params[1];
                        DataProcessing.login(account, password, command.callback, command.missionId);
                        break;

                    //注册
                    case MISSION_REGISTER:
                        RegisterUser ru = (RegisterUser) command.params[0];
                        DataProcessing.register(ru, command.callback, command.missionId);
                        break;

                    //修改密码
                    case MISSION_PWDUPDATE:
                        String phone = (String) command.params[0];
                        String oldPassword = (String) command.params[1];
                        String newPassword = (String) command.params[2];
                        DataProcessing.pwdUpdate(phone, oldPassword, newPassword, command.callback, command.missionId);
                        break;


                    //重置密码
                    case MISSION_RETRIEVEPASSWORD:
                        // For password reset, params are {accountId, identity, newPassword} in
                        // that order.
                        String ret_accountId = (String) command.params[0];
                        String ret_identity = (String) command.params[1];
                        String ret_newPassword = (String) command.params[2];
                        DataProcessing.retrievePassword(ret_accountId, ret_identity, ret_newPassword, command.callback, command.missionId);
                        break;

                    //获取验证码
                    case MISSION_CODEGET:
                        String codeGet_phone = (String) command.params[0];
                        DataProcessing.codeGet(codeGet_phone, command.callback, command.missionId);
                        break;

                    //手机验证
                    case MISSION_PHONECODE:
                        String phoneCode = (String) command.params[0];
                        DataProcessing.phoneCode(phoneCode, command.callback, command.missionId);
                        break;
                }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            // The running flag is cleared after every pass, including passes where nothing was
            // dispatched.
            DataProcessing.setbIsRunning(false);
        }
    }


}
