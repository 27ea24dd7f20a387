/*
 * Holds the text fields of one installation task and exposes fifteen of them as numbered rows.
 * getRowValue(i) returns the value for row i, while the static tip and iconId arrays give the
 * label and drawable for the same index, so all three must keep the same order. The enterprise,
 * brand image and water-purifier fields are not rows and are read only through their own getters.
 * All fields start null, and setPrice is the only setter that changes its input before storing it.
 */
package com.valronor.einstallation.beans;

import com.valronor.einstallation.R;

public class TaskDetail {
    private String contact;//联系人
    private String phone;//联系电话
    private String taskName;//任务名称
    private String brand;//品牌名称
    private String installType;//安装类型
    private String orderTime;//下单时间
    private String requiredTime;//要求完成时间
    private String uploadTime;//上传时间
    private String finishedTime;//完成时间
    private String opinion;//审核意见
    /**
     * Capitalised field, reached through getShopNo and setShopNo and read by getRowValue as row
     * 10.
     */
    private String ShopNo;//店铺编号
    private String address;//安装地址
    private String price;//安装价格
    private String installRequirement;//安装要求

    private String enterpriseName;//企业名称
    private String enterpriseTel;//企业电话
    private String enterpriseUser;//企业联系人
    private String shopName;//店铺名称
    private String brandImg;//品牌图标
    private String useWater;//品牌使用的净水器信息


    //品牌图标
    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    //店铺名称
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    //使用净水器信息
    public String getUseWater() {
        return useWater;
    }

    public void setUseWater(String useWater) {
        this.useWater = useWater;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseTel() {
        return enterpriseTel;
    }

    public void setEnterpriseTel(String enterpriseTel) {
        this.enterpriseTel = enterpriseTel;
    }

    public String getEnterpriseUser() {
        return enterpriseUser;
    }

    public void setEnterpriseUser(String enterpriseUser) {
        this.enterpriseUser = enterpriseUser;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRequiredTime() {
        return requiredTime;
    }

    public void setRequiredTime(String requiredTime) {
        this.requiredTime = requiredTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public String getShopNo() {
        return ShopNo;
    }

    public void setShopNo(String shopNo) {
        ShopNo = shopNo;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Appends the unit character 元, so setPrice("200") stores "200元" and getPrice returns it with
     * the suffix; passing getPrice() back into setPrice gives "200元元".
     */
    public void setPrice(String price) {
        this.price = price + "元";
    }

    public String getInstallRequirement() {
        return installRequirement;
    }

    public void setInstallRequirement(String installRequirement) {
        this.installRequirement = installRequirement;
    }

    /**
     * Maps a row index to a field in the order of tip and iconId: 0 contact, 1 phone, 2 task name,
     * 3 brand, 4 install type, 5 to 8 the four times, 9 opinion, 10 shop number, 11 shop name, 12
     * address, 13 price, 14 install requirement. An index outside 0 to 14 matches no case and
     * returns the empty string, while a matched field that was never set returns null, so callers
     * can see both "" and null.
     */
    public String getRowValue(int i) {
        // Result for indexes no case matches, such as -1 or 15.
        String res = "";
        switch (i) {
            case 0:
                res = getContact();
                break;
            case 1:
                res = getPhone();
                break;
            case 2:
                res = getTaskName();
                break;
            case 3:
                res = getBrand();
                break;
            case 4:
                res = getInstallType();
                break;
            case 5:
                res = getOrderTime();
                break;
            case 6:
                res = getRequiredTime();
                break;
            case 7:
                res = getUploadTime();
                break;
            case 8:
                res = getFinishedTime();
                break;
            case 9:
                res = getOpinion();
                break;
            case 10:
                res = getShopNo();
                break;
            case 11:
                res = getShopName();
                break;
            case 12:
                res = getAddress();
                break;
            case 13:
                // Example: after setPrice("200") this row reads "200元", shown with tip[13] and
                // iconId[13], the money icon.
                res = getPrice();
                break;
            case 14:
                res = getInstallRequirement();
                break;

        }
        return res;
    }

    /**
     * Row labels indexed like getRowValue, fifteen entries, one per case. The array is public,
     * static and not final, so it is shared by every instance and any change to it affects every
     * row drawn from it.
     */
    public static String[] tip = {"联系人:", "联系电话:", "任务名称:", "品牌名称:", "安装类型:", "下单时间:",
            "要求完成时间:", "上传时间:", "完成时间:", "审核意见:", "店铺编号：", "店铺名称：", "安装地址:", "安装价格:", "安装要求:"};

    /**
     * Drawable ids for the same fifteen rows; several rows reuse one icon, such as rows 5 to 8 all
     * using the clock and rows 3, 10 and 11 the num icon, so an icon does not identify a row.
     */
    public static int[] iconId = {R.drawable.order_icon_person, R.drawable.order_icon_phone, R.drawable.order_icon_paint,
            R.drawable.order_icon_num, R.drawable.order_icon_install, R.drawable.order_icon_clock, R.drawable.order_icon_clock, R.drawable.order_icon_clock,
            R.drawable.order_icon_clock, R.drawable.order_icon_paint, R.drawable.order_icon_num, R.drawable.order_icon_num, R.drawable.order_icon_address,
            R.drawable.order_icon_money, R.drawable.order_icon_help};


}
