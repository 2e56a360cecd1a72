/*
 * Locates the stack frame of the code that called into LogFactory (or, failing that, LogTraceUtil)
 * and turns it into a short location label. getCurrentStackTrace scans the thread's stack with
 * getStackOffset, and the two formatters start from that frame, returning an empty string when no
 * frame is found.
 */
package com.elnorio.uikit.utils

class LogTraceUtil {

    companion object {
        /** 获取当前的栈帧元素  */
        fun getCurrentStackTrace(): StackTraceElement? {
            val st = Thread.currentThread().stackTrace
            var idx = getStackOffset(st, LogFactory::class.java)
            if (idx == -1) {
                idx = getStackOffset(st, LogTraceUtil::class.java)
                if (idx == -1) {
                    return null
                }
            }
            return st[idx]
        }

        private fun getStackOffset(trace: Array<StackTraceElement>, cla: Class<*>): Int {
            var i = 1
            while (i < trace.size) {
                val name = trace[i].className
                // When searching for LogFactory, frames followed by another LogFactory or
                // LogTraceUtil frame are skipped, so nested logging calls are passed over and the
                // frame after the outermost LogFactory frame is returned.
                if (cla == LogFactory::class.java && i < trace.size - 1
                    && (trace[i + 1].className == LogFactory::class.java.name
                            || trace[i + 1].className == LogTraceUtil::class.java.name)
                ) {
                    i++
                    continue
                }
                if (name == cla.name) {
                    return i + 1
                }
                i++
            }
            return -1
        }

        fun getStackClassName(): String {
            val st = getCurrentStackTrace()
            st ?: return ""
            val name = st.className
            val stackClassname = name.substring(name.lastIndexOf(".") + 1)
            return stackClassname
        }

        fun getTopStackInfo(): String {
            val st = getCurrentStackTrace()
            st ?: return ""
            val name = st.className
            var stackInfo = st.toString()
            val start = stackInfo.lastIndexOf('(')
            val end = stackInfo.length
            stackInfo = stackInfo.substring(start, end)
            val stackClassname = name.substring(name.lastIndexOf(".") + 1)
            // For a frame printed as com.a.Foo.bar(Foo.kt:12) this builds Foo.bar(Foo.kt:12), and
            // then a colon is added.
            stackInfo = String.format("%s.%s%s", stackClassname, st.methodName, stackInfo)
            if (!stackInfo.isNullOrEmpty()) {
                stackInfo += ":"
            }
            return stackInfo
        }
    }

}
