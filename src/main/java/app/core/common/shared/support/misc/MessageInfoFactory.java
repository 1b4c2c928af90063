/*
 * Supplies schema info for generated lite protobuf classes. It fetches the class's registered
 * default instance and has it build its message info through dynamicMethod. Classes outside
 * GeneratedMessageLite are rejected.
 */
package app.core.common.shared.support.misc;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;

public class MessageInfoFactory implements MessageInfoProvider {
  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

  @Override
  public MessageInfo2 messageInfoFor(Class<?> cls) {
    if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
      throw new IllegalArgumentException("Unsupported message type: " + cls.getName());
    }
    try {
      return (MessageInfo2) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class)).dynamicMethod(GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO);
    } catch (Exception e) {
      throw new RuntimeException("Unable to get message info for " + cls.getName(), e);
    }
  }

  @Override
  public boolean isMessageType(Class<?> cls) {
    return GeneratedMessageLite.class.isAssignableFrom(cls);
  }
}
