/*
 * Native part of AuthorizationManager: the uid of a user name in the system's user database.
 */
#include <jni.h>
#include <pwd.h>

JNIEXPORT jlong JNICALL
Java_com_sun_hss_services_security_autho_AuthorizationManager_getUid(JNIEnv *env, jclass cls,
                                                                      jstring userName)
{
    const char *name;
    struct passwd *pw;
    jlong uid = -1;

    if (userName == NULL)
        return -1;
    name = (*env)->GetStringUTFChars(env, userName, NULL);
    if (name == NULL)
        return -1;
    pw = getpwnam(name);
    if (pw != NULL)
        uid = (jlong) pw->pw_uid;
    (*env)->ReleaseStringUTFChars(env, userName, name);
    return uid;
}
