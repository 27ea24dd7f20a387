/*
 * Holds a market menu entry: a title plus an icon given as a URL or a drawable id. The unset one
 * keeps its default.
 */
package com.valronor.einstallation.beans

class MarketMenuBean {
    constructor(iconURL: String, title: String) {
        this.iconURL = iconURL
        this.title = title
    }

    constructor(iconDrawable: Int, title: String) {
        this.iconDrawable = iconDrawable
        this.title = title
    }
    constructor(){

    }


    var iconURL = ""
    var title = ""
    var iconDrawable = 0
}
