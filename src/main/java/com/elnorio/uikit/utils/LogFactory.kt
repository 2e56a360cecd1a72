package com.elnorio.uikit.utils

class LogFactory
