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
                String acc2 = (String) acc;
                ContextElement el = (ContextElement) element;
                acc2.getClass();
                el.getClass();
                if (acc2.length() == 0) {
                    return el.toString();
                }
                return acc2 + ", " + el;
            }
            default -> {
                ContextChain context = (ContextChain) acc;
                ContextElement element2 = (ContextElement) element;
                ContextChain result;
                context.getClass();
                element2.getClass();
                ContextChain minusHead = context.minusKey(element2.getKey());
                EmptyContext empty = EmptyContext.INSTANCE;
                if (minusHead == empty) {
                    return element2;
                }
                ConstructorSpec key = ConstructorSpec.KEY;
                ContextElementValue maybeElement = (ContextElementValue) minusHead.get(key);
                if (maybeElement == null) {
                    result = new CombinedContext(minusHead, element2);
                } else {
                    ContextChain withoutElement = minusHead.minusKey(key);
                    if (withoutElement == empty) {
                        return new CombinedContext(element2, maybeElement);
                    } else {
                        result = new CombinedContext(new CombinedContext(withoutElement, element2), maybeElement);
                    }
                }
                return result;
            }
        }
    }
}
