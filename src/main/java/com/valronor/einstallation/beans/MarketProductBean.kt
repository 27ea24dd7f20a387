/*
 * Holds a market product's title, integral and buyNum, plus an icon given as a URL or a drawable
 * id. The unset icon field keeps "" or 0.
 */
package com.valronor.einstallation.beans

class MarketProductBean {
    constructor(iconURL: String, title: String, integral: String, buyNum: String) {
        this.iconURL = iconURL
        this.title = title
        this.integral = integral
        this.buyNum = buyNum
    }

    constructor(iconDrawable: Int, title: String, integral: String, buyNum: String) {
        this.iconDrawable = iconDrawable
        this.title = title
        this.integral = integral
        this.buyNum = buyNum
    }

    constructor() {

    }

    var iconURL = ""
    var title = ""
    /**
     * MarketProductAdapter puts integral and buyNum directly into TextViews, so they stay as
     * display strings.
     */
    var integral = ""
    var buyNum = ""
    var iconDrawable = 0
}
