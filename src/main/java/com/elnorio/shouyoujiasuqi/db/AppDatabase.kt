/*
 * Room database for the app, stored as "app_db". Its companion creates the builder once, under a
 * lock, from the application instance. That instance must be ready before the builder is first
 * read.
 */
package com.elnorio.shouyoujiasuqi.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.elnorio.shouyoujiasuqi.MainApplican

/**
 *@Des app数据库
 **/
abstract class AppDatabase : RoomDatabase() {
    companion object {
        val builder: RoomDatabase.Builder<AppDatabase> by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                MainApplican.instance,
                AppDatabase::class.java,
                "app_db"
            )
        }
    }
}
