package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContextFolder implements Function2 {
    public final int kind;

    public ContextFolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object acc, Object element) {
        switch (kind) {
            case 0 -> {
                String text = (String) acc;
                ContextElement item = (ContextElement) element;
                text.getClass();
                item.getClass();
                if (text.length() == 0) {
                    return item.toString();
                }
                return text + ", " + item;
            }
            default -> {
                ContextChain context = (ContextChain) acc;
                ContextElement added = (ContextElement) element;
                ContextChain result;
                context.getClass();
                added.getClass();
                ContextChain minusHead = context.minusKey(added.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                if (minusHead == empty) {
                    return added;
                }
                ConstructorSpec key = ConstructorSpec.KEY;
                ContextElementValue maybeElement = (ContextElementValue) minusHead.get(key);
                if (maybeElement == null) {
                    result = new CombinedContext(minusHead, added);
                } else {
                    ContextChain withoutElement = minusHead.minusKey(key);
                    if (withoutElement == empty) {
                        return new CombinedContext(added, maybeElement);
                    } else {
                        result = new CombinedContext(new CombinedContext(withoutElement, added), maybeElement);
                    }
                }
                return result;
            }
        }
    }
}
