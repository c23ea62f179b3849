/*
 * Stand-in for the native library "usdkcheck" that com.ky.com.usdk.tool.NApkSignUtil loads (the
 * real library is not in the source). Both answers are read from the platform through JNI:
 * getSign gives the app's first signing certificate as hex text (Signature.toCharsString), or
 * null when the app has none; getInstalledApps gives the package names of the installed apps.
 */
#include <jni.h>

static jobject package_manager(JNIEnv *env, jobject context) {
    jclass context_class = (*env)->GetObjectClass(env, context);
    jmethodID get_pm = (*env)->GetMethodID(env, context_class, "getPackageManager",
                                           "()Landroid/content/pm/PackageManager;");
    return (*env)->CallObjectMethod(env, context, get_pm);
}

JNIEXPORT jstring JNICALL
Java_com_ky_com_usdk_tool_NApkSignUtil_getSign(JNIEnv *env, jclass clazz, jobject context) {
    jobject pm = package_manager(env, context);
    jclass context_class = (*env)->GetObjectClass(env, context);
    jmethodID get_name = (*env)->GetMethodID(env, context_class, "getPackageName", "()Ljava/lang/String;");
    jobject name = (*env)->CallObjectMethod(env, context, get_name);
    jmethodID get_info = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pm), "getPackageInfo",
                                             "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
    jobject info = (*env)->CallObjectMethod(env, pm, get_info, name, 0x40 /* GET_SIGNATURES */);
    if ((*env)->ExceptionCheck(env) || info == NULL) {
        return NULL;
    }
    jfieldID signatures_field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "signatures",
                                                   "[Landroid/content/pm/Signature;");
    jobjectArray signatures = (jobjectArray) (*env)->GetObjectField(env, info, signatures_field);
    if (signatures == NULL || (*env)->GetArrayLength(env, signatures) == 0) {
        return NULL;
    }
    jobject signature = (*env)->GetObjectArrayElement(env, signatures, 0);
    jmethodID to_chars = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, signature), "toCharsString",
                                             "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, signature, to_chars);
}

JNIEXPORT jobjectArray JNICALL
Java_com_ky_com_usdk_tool_NApkSignUtil_getInstalledApps(JNIEnv *env, jobject self) {
    jclass thread_class = (*env)->FindClass(env, "android/app/ActivityThread");
    jmethodID current_app = (*env)->GetStaticMethodID(env, thread_class, "currentApplication",
                                                      "()Landroid/app/Application;");
    jobject app = (*env)->CallStaticObjectMethod(env, thread_class, current_app);
    jobject pm = package_manager(env, app);
    jmethodID get_installed = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pm), "getInstalledPackages",
                                                  "(I)Ljava/util/List;");
    jobject list = (*env)->CallObjectMethod(env, pm, get_installed, 0);
    jclass list_class = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, list_class, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, list_class, "get", "(I)Ljava/lang/Object;");
    jint count = (*env)->CallIntMethod(env, list, size);
    jobjectArray names = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    jfieldID name_field = NULL;
    for (jint i = 0; i < count; i++) {
        jobject info = (*env)->CallObjectMethod(env, list, get, i);
        if (name_field == NULL) {
            name_field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, info), "packageName",
                                            "Ljava/lang/String;");
        }
        (*env)->SetObjectArrayElement(env, names, i, (*env)->GetObjectField(env, info, name_field));
        (*env)->DeleteLocalRef(env, info);
    }
    return names;
}
