/*
 * Runnable that applies one static method of aaaaaaaa to the stored instance, picked by opcode.
 * Opcodes 0 through 9 each map to their own method, and any other value, negatives included, goes
 * to f.
 */
package unnamed;

import io.dcloud.openapi.aaaaaaaa.aaaoaaaa.e.aaaaaaaa;

public final class StaticCallRunnable implements Runnable {
    public final int opcode;
    /**
     * Instance handed to the chosen static method; it is fixed at construction.
     */
    public final aaaaaaaa target;

    /**
     * The instance comes first and the opcode second in this constructor.
     */
    public StaticCallRunnable(aaaaaaaa dialogInstance, int opcode) {
        this.opcode = opcode;
        this.target = dialogInstance;
    }

    @Override
    public final void run() {
        aaaaaaaa dialog = this.target;
        switch (this.opcode) {
            case 0: {
                aaaaaaaa.t(dialog);
                break;
            }
            case 1: {
                aaaaaaaa.l(dialog);
                break;
            }
            case 2: {
                aaaaaaaa.o(dialog);
                break;
            }
            case 3: {
                aaaaaaaa.n(dialog);
                break;
            }
            case 4: {
                aaaaaaaa.v(dialog);
                break;
            }
            case 5: {
                aaaaaaaa.j(dialog);
                break;
            }
            case 6: {
                aaaaaaaa.k(dialog);
                break;
            }
            case 7: {
                aaaaaaaa.p(dialog);
                break;
            }
            case 8: {
                aaaaaaaa.q(dialog);
                break;
            }
            case 9: {
                aaaaaaaa.e(dialog);
                break;
            }
            // Covers 10 and above and every negative opcode.
            default: {
                aaaaaaaa.f(dialog);
                break;
            }
        }
    }
}
