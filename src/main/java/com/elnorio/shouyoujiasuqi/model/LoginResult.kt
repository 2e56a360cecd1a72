/*
 * Holds login response data; isNew and syncStatus are strings such as TRUE or SUCCESS.
 */
package com.elnorio.shouyoujiasuqi.model

data class LoginResult(
    var accountId: String,//用户ID
    var isNew: String, //是否新用户，TRUE：是，FALSE：否
    var syncStatus: String, //数据同步状态，SUCCESS：成功，FAIL：失败
    var token: String  //用户TOKEN
)
