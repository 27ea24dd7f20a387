/*
 * Turns server HTTP responses into app beans. getResponse reads an OkHttp response body as GBK
 * text, and each parse method builds Task, TaskTab, TaskDetail, Statistic, Contacts, Group or
 * ChatMessage objects from that text with org.json. List parsers take either a bare JSON array or
 * an object holding the array under "result", and copy each element field by field with getString.
 * A JSONException is printed and swallowed, so parsing never throws for bad JSON; callers get an
 * empty or partly filled list, or a bean with only the fields set before the failing key.
 */
package com.valronor.einstallation.utils;

import android.util.Log;

import com.valronor.einstallation.beans.Statistic;
import com.valronor.einstallation.beans.Task;
import com.valronor.einstallation.beans.TaskDetail;
import com.valronor.einstallation.beans.TaskTab;
import com.valronor.einstallation.chat.beans.ChatMessage;
import com.valronor.einstallation.chat.beans.Contacts;
import com.valronor.einstallation.chat.beans.Group;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * Reads the whole body into memory and decodes it as GBK whatever charset the response
     * declares, then logs the text at error level. Returns null when reading or decoding fails, so
     * callers must check for null before parsing.
     */
    public static String getResponse(Response response) {
        String message;
        try {
            // bytes() consumes the body, so the same response cannot be read a second time.
            byte b[] = response.body().bytes();
            // An unknown charset name throws UnsupportedEncodingException, a subclass of
            // IOException, so it is handled by the same catch.
            message = new String(b,"gbk");
            Log.e("服务器响应数据==", message);
            return message;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects a top-level JSON array. Each element needs every key read here plus a FollowUp
     * array. A missing key throws at that element, so the list holds only the tasks before it; for
     * example, if the third of five elements lacks installType, the result has two tasks.
     */
    public static  List<Task> parseToTaskList(String response) {
        List<Task> tasks = new ArrayList<>();
        Task task;
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                task = new Task();
                task.setTaskId(object.getString("p_id"));
                task.setAddress(object.getString("shopAddress"));
                task.setTask(object.getString("TaskName"));
                task.setBrand(object.getString("BrandName"));
                task.setTaskInstallType(object.getString("installType"));
                task.setTaskStatus(object.getString("taskStatus"));
                task.setBrandImg(object.getString("Accreditation"));

                // Keeps only the FollowUpContent text of each follow-up entry, in array order; an
                // empty FollowUp array gives an empty list, not null.
                JSONArray jsonArray2 = object.getJSONArray("FollowUp");
                List<String> list = new ArrayList<>();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    list.add(jsonArray2.getJSONObject(j).getString("FollowUpContent"));
                }
                task.setFollowUp(list);

                tasks.add(task);
            }
            Log.e("length", tasks.size() + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null; a caller can tell a parse failure from an empty response only by the printed
        // stack trace.
        return tasks;
    }
    
    /**
     * Unlike parseToTaskList, this expects an object holding the array under "result". Each tab
     * pairs the display name InstallName with InstallState as its request code.
     */
    public static List<TaskTab> parseToTaskTabList(String response) {
        List<TaskTab> tabList = new ArrayList<>();
        JSONObject jsonObject = null;
        TaskTab tab;
        try {
            jsonObject = new JSONObject(response);
            // Throws if result is absent or is not an array, which leaves the tab list empty.
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                tab = new TaskTab();
                tab.setTabName(object.getString("InstallName"));
                tab.setTabRequestCode(object.getString("InstallState"));
                tabList.add(tab);
            }
        } catch (JSONException e) {
            Log.e("JSONException", "JSONException");
            e.printStackTrace();
        }
        return tabList;
    }

    /**
     * Fills one TaskDetail from a flat object. getString throws on the first absent key and skips
     * every later setter. For example, a response without ShopNo still returns a detail with
     * contact through opinion set, and the remaining fields unset. The entry log prints the raw
     * response.
     */
    public static TaskDetail parseToTaskDetail(String response) {
        Log.e("parseToTaskDetail", response);
        TaskDetail taskDetail = new TaskDetail();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            taskDetail.setContact(jsonObject.getString("contact"));
            taskDetail.setPhone(jsonObject.getString("contactPhone"));
            taskDetail.setTaskName(jsonObject.getString("TaskName"));
            taskDetail.setBrand(jsonObject.getString("BrandName"));
            taskDetail.setInstallType(jsonObject.getString("installType"));
            taskDetail.setOrderTime(jsonObject.getString("OrderDate"));
            taskDetail.setRequiredTime(jsonObject.getString("RequirementInstallDate"));
            taskDetail.setUploadTime(jsonObject.getString("UploadDate"));
            taskDetail.setFinishedTime(jsonObject.getString("InstallDate"));
            taskDetail.setOpinion(jsonObject.getString("auditDetails"));
            taskDetail.setShopNo(jsonObject.getString("ShopNo"));
            taskDetail.setShopName(jsonObject.getString("ShopName"));
            taskDetail.setAddress(jsonObject.getString("installAddress"));
            taskDetail.setPrice(jsonObject.getString("installMoney"));
            taskDetail.setInstallRequirement(jsonObject.getString("installRequire"));
            taskDetail.setUseWater(jsonObject.getString("water"));
            taskDetail.setBrandImg(jsonObject.getString("Accreditation"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return taskDetail;
    }

    /**
     * Has the same array layout as the other Task lists, but is keyed by id instead of p_id and
     * installAddress instead of shopAddress. It also keeps OrderApplyStatus as the look status.
     */
    public static List<Task> parseRobOrderList(String response) {
        List<Task> tasks = new ArrayList<>();
        Task task;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                task = new Task();
                task.setInstallDate(object.getString("installDate"));
                task.setTaskId(object.getString("id"));
                task.setOrderNo(object.getString("orderNo"));
                task.setAddress(object.getString("installAddress"));
                task.setTask(object.getString("TaskName"));
                task.setBrand(object.getString("BrandName"));
                task.setTaskInstallType(object.getString("installType"));
                task.setLookStatus(object.getString("OrderApplyStatus"));
                String seeState = object.getString("seeState");
                // Only the exact string "0" clears the red point; any other value, including "" or
                // "1", sets it. A JSON number 0 also matches, because getString turns non-string
                // values into their string form.
                if("0".equals(seeState)) {
                    task.setRedPoint(false);
                } else {
                    task.setRedPoint(true);
                }
                tasks.add(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Expects the array under "result" and keeps applystate as the apply status; it reads no
     * seeState, so the red point is left untouched.
     */
    public static List<Task> parseOrderCanApplyList(String response) {
        List<Task> tasks = new ArrayList<Task>();
        Task task;
        JSONObject jsonObject = null;
        JSONArray jsonArray;

        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("result");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                task = new Task();
                task.setTaskId(object.getString("p_id"));
                task.setAddress(object.getString("shopAddress"));
                task.setTaskInstallType(object.getString("installType"));
                task.setApplyStatus(object.getString("applystate"));
                task.setTask(object.getString("TaskName"));
                task.setBrand(object.getString("BrandName"));
                tasks.add(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Keyed like parseToTaskDetail, with three differences: lower-case installDate goes into
     * finished time, price replaces installMoney, and the enterprise user and name are added. The
     * same stop-at-first-missing-key rule applies.
     */
    public static TaskDetail parseToTaskCanApplyDetail(String response) {
        TaskDetail taskDetail = new TaskDetail();
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(response);
            taskDetail.setContact(jsonObject.getString("contact"));
            taskDetail.setPhone(jsonObject.getString("contactPhone"));
            taskDetail.setTaskName(jsonObject.getString("TaskName"));
            taskDetail.setBrand(jsonObject.getString("BrandName"));
            taskDetail.setInstallType(jsonObject.getString("installType"));
            taskDetail.setFinishedTime(jsonObject.getString("installDate"));
            taskDetail.setAddress(jsonObject.getString("installAddress"));
            taskDetail.setPrice(jsonObject.getString("price"));
            taskDetail.setInstallRequirement(jsonObject.getString("installRequire"));
            taskDetail.setEnterpriseUser(jsonObject.getString("enterpriseUserName"));
            taskDetail.setEnterpriseName(jsonObject.getString("enterpriseName"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return taskDetail;
    }
    /**
     * Matches parseRobOrderList except that the id comes from p_id and there is no look status.
     * The seeState red-point rule is the same.
     */
    public static List<Task> parseAssignOrderList(String response) {
        List<Task> tasks = new ArrayList<>();
        Task task;
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                task = new Task();
                task.setInstallDate(object.getString("installDate"));
                task.setTaskId(object.getString("p_id"));
                task.setOrderNo(object.getString("orderNo"));
                task.setAddress(object.getString("installAddress"));
                task.setTask(object.getString("TaskName"));
                task.setBrand(object.getString("BrandName"));
                task.setTaskInstallType(object.getString("installType"));
                String seeState = object.getString("seeState");
                if("0".equals(seeState)) {
                    task.setRedPoint(false);
                } else {
                    task.setRedPoint(true);
                }
                tasks.add(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Like parseToTaskList but without brand image and follow-ups, so elements lacking
     * Accreditation or FollowUp still parse.
     */
    public static List<Task> parseToAssignedOrderTaskList(String response) {
        List<Task> tasks = new ArrayList<>();
        Task task;
        JSONArray jsonArray;

        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                task = new Task();

                task.setTaskId(object.getString("p_id"));
                task.setAddress(object.getString("shopAddress"));
                task.setTask(object.getString("TaskName"));
                task.setBrand(object.getString("BrandName"));
                task.setTaskInstallType(object.getString("installType"));
                task.setTaskStatus(object.getString("taskStatus"));
                tasks.add(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Reads a subset of parseToTaskDetail's keys, ending at installRequire, so the upload, finish,
     * opinion, shop, water and brand image fields stay unset.
     */
    public static TaskDetail parseToAssignTaskDetail(String response) {
        TaskDetail taskDetail = new TaskDetail();
        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(response);
            taskDetail.setContact(jsonObject.getString("contact"));
            taskDetail.setPhone(jsonObject.getString("contactPhone"));
            taskDetail.setTaskName(jsonObject.getString("TaskName"));
            taskDetail.setBrand(jsonObject.getString("BrandName"));
            taskDetail.setInstallType(jsonObject.getString("installType"));
            taskDetail.setOrderTime(jsonObject.getString("OrderDate"));
            taskDetail.setRequiredTime(jsonObject.getString("RequirementInstallDate"));
            taskDetail.setAddress(jsonObject.getString("installAddress"));
            taskDetail.setPrice(jsonObject.getString("installMoney"));
            taskDetail.setInstallRequirement(jsonObject.getString("installRequire"));

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return taskDetail;
    }

    /**
     * Expects the array under "result". The count is kept as the string from BrandProjectNum and
     * is not converted to a number.
     */
    public static List<Statistic> parseToStatisticList(String response) {
        List<Statistic> list = new ArrayList<>();
        Statistic statistic;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                statistic = new Statistic();
                JSONObject object = jsonArray.getJSONObject(i);
                statistic.setName(object.getString("taskname"));
                statistic.setCount(object.getString("BrandProjectNum"));
                statistic.setStatus(object.getString("status"));
                list.add(statistic);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads a bare array of users; UnitType becomes the contact type.
     */
    public static List<Contacts> parseToContactsList(String response) {
        List<Contacts> contactsList = new ArrayList<>();
        Contacts contacts;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++) {
                contacts = new Contacts();

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                contacts.setId(jsonObject.getString("userId"));
                contacts.setName(jsonObject.getString("userName"));
                contacts.setType(jsonObject.getString("UnitType"));
                contactsList.add(contacts);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactsList;
    }

    /**
     * Each conversation summary keeps messageIcon as its image path exactly as sent, without the
     * server prefix that parseToMessageList adds to image messages.
     */
    public static List<ChatMessage> parseToIMMessageList(String response) {
        List<ChatMessage> chatMessageList = new ArrayList<>();
        ChatMessage chatMessage;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++) {
                chatMessage = new ChatMessage();

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                chatMessage.setId(jsonObject.getString("messageId"));
                chatMessage.setImagePath(jsonObject.getString("messageIcon"));
                chatMessage.setName(jsonObject.getString("userName"));
                chatMessage.setLastMessage(jsonObject.getString("lastMessage"));
                chatMessage.setLastSendTime(jsonObject.getString("lastSendTime"));
                chatMessageList.add(chatMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatMessageList;
    }

    /**
     * The group member count and last send time stay as the strings sent.
     */
    public static List<Group> parseToGroupList(String response) {
        List<Group> groupList = new ArrayList<>();
        Group group;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++) {
                group = new Group();

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                group.setId(jsonObject.getString("GroupID"));
                group.setName(jsonObject.getString("GroupName"));
                group.setOwnerId(jsonObject.getString("ownerId"));
                group.setCount(jsonObject.getString("GroupDetailedNum"));
                group.setLastSendTime(jsonObject.getString("SenderTime"));

                groupList.add(group);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupList;
    }

    /**
     * Reuses Contacts for group members, taking the id and name from the GroupUid and GroupUName
     * keys.
     */
    public static List<Contacts> parseToGroupMemberList(String response) {
        List<Contacts> contactsList = new ArrayList<>();
        Contacts contacts;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++) {
                contacts = new Contacts();

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                contacts.setId(jsonObject.getString("GroupUid"));
                contacts.setName(jsonObject.getString("GroupUName"));
                contacts.setType(jsonObject.getString("type"));
                contactsList.add(contacts);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contactsList;
    }
    /**
     * Builds a chat history from a bare array. A message counts as from the given sender only when
     * its userId equals id and its type equals remoteId; both arguments must be non-null or equals
     * throws NullPointerException. The layout type has two digits. The first is 2 for that sender
     * and 1 otherwise. The second is 1 for messageType "0", 3 for "2" and 2 for anything else. For
     * example, messageType "2" from another user gives "13".
     */
    public static List<ChatMessage> parseToMessageList(String response, String id, String remoteId) {
        List<ChatMessage> chatMessageList = new ArrayList<>();
        ChatMessage chatMessage;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for(int i = 0; i < length; i++) {
                chatMessage = new ChatMessage();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userId = jsonObject.getString("userId");
                String messageType = jsonObject.getString("messageType");
                String userType = jsonObject.getString("type");
                chatMessage.setUserType(userType);
                chatMessage.setMessageType(messageType);
                // Types "0" and "2" store the message field as text content.
                if("0".equals(messageType)) {
                    chatMessage.setMessageContent(jsonObject.getString("message"));
                    //message from user
                    if(remoteId.equals(userType) && id.equals(userId)) {
                        chatMessage.setLayoutType("21");
                    }
                    //message from group
                    else {
                        chatMessage.setLayoutType("11");
                    }
                } else if("2".equals(messageType)) {
                    chatMessage.setMessageContent(jsonObject.getString("message"));
                    //message from user
                    if(remoteId.equals(userType) && id.equals(userId)) {
                        chatMessage.setLayoutType("23");
                    } else {
                        chatMessage.setLayoutType("13");
                    }
                } else {
                    // Any other type treats message as a file name under a fixed server path and
                    // stores the joined address as the image path, leaving content unset.
                    chatMessage.setImagePath("http://www.server.example/android/" + jsonObject.getString("message"));

                    //message from user
                    if(remoteId.equals(userType) && id.equals(userId)) {
                        chatMessage.setLayoutType("22");
                    } else {
                        chatMessage.setLayoutType("12");
                    }
                }
                // Every message type requires GroupUName, so an element without it ends parsing
                // there.
                chatMessage.setName(jsonObject.getString("GroupUName"));

                // The from flag matches the first layout digit: "1" for the given sender, "0" for
                // all others.
                if(remoteId.equals(userType) && id.equals(userId)) {
                    chatMessage.setFrom("1");
                }
                //message from group
                else {
                    chatMessage.setFrom("0");
                }
                chatMessageList.add(chatMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatMessageList;
    }
    /**
     * Like parseToAssignedOrderTaskList, plus shopName and taskUrl, which are the fields
     * MyOrderAdapter shows and returns as the detail url.
     */
    public static List<Task> parseToMyOrderList(String response) {
        List<Task> tasks = new ArrayList<>();
        Task task;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(response);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                task = new Task();
                task.setTaskId(object.getString("p_id"));
                task.setAddress(object.getString("shopAddress"));
                task.setTask(object.getString("TaskName"));
                task.setBrand(object.getString("BrandName"));
                task.setTaskInstallType(object.getString("installType"));
                task.setTaskStatus(object.getString("taskStatus"));
                task.setShopName(object.getString("shopName"));
                task.setDetailUrl(object.getString("taskUrl"));
                tasks.add(task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tasks;
    }

    /**
     * Reads one object whose keys match the extras MyOrderAdapter puts on its result intent. If a
     * key is missing, the Task keeps only the fields set before it.
     */
    public static Task parseToTaskMessage(String response) {
        Task task = new Task();
        JSONObject object;
        try {
            object = new JSONObject(response);
            task.setTask(object.getString("taskName"));
            task.setBrand(object.getString("brand"));
            task.setShopName(object.getString("shopName"));
            task.setAddress(object.getString("address"));
            task.setDetailUrl(object.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return task;
    }

}
