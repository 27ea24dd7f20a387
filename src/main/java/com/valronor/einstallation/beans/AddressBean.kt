/*
 * Holds a contact's name, phone and address as mutable strings.
 */
package com.valronor.einstallation.beans

class AddressBean(var name: String, var phone: String, var address: String)
