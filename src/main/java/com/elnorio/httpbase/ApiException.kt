package com.elnorio.httpbase

class ApiException(val errCode: String, message: String?) : RuntimeException(message)
