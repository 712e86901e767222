/*
 * Routes Java entry points to Clojure functions. Loading the class loads the overseer/system
 * namespace. Each method then looks up a matching private var there and calls its function,
 * passing this instance. clone, hashCode, toString and equals fall back to Object's behaviour when
 * the var is unbound or holds null, while main throws instead.
 */
package overseer;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class system{
    /**
     * internPrivate creates each var if the namespace has not defined it, so isBound later tells
     * whether a definition exists.
     */
    private static final Var mainVar = Var.internPrivate("overseer.system", "-main");
    private static final Var equalsVar = Var.internPrivate("overseer.system", "-equals");
    private static final Var toStringVar = Var.internPrivate("overseer.system", "-toString");
    private static final Var hashCodeVar = Var.internPrivate("overseer.system", "-hashCode");
    private static final Var cloneVar = Var.internPrivate("overseer.system", "-clone");
    static{
        // This runs once at class initialization, before any method reads the vars.
        RT.var("clojure.core", "load").invoke("/overseer/system");
    }

    public Object clone(){
        try{
            if (cloneVar.isBound()) {
                Object fn = cloneVar.get();
                return fn != null ? ((IFn)fn).invoke(this) : super.clone();
            }
            return super.clone();
        }catch(Throwable t){
            // Checked exceptions, such as CloneNotSupportedException from super.clone, propagate
            // unwrapped.
            throw rethrow(t);
        }
    }
    
    public int hashCode(){
        if (hashCodeVar.isBound()) {
                Object fn = hashCodeVar.get();
                // The function must return a Number, which intValue narrows, so a long 2^32+5
                // becomes 5.
                return fn != null ? ((Number)((IFn)fn).invoke(this)).intValue() : super.hashCode();
        }
        else{
            return super.hashCode();
        }
    }
        
    public String toString(){
        if (toStringVar.isBound()) {
                Object fn = toStringVar.get();
                return fn != null ? ((String)((IFn)fn).invoke(this)) : super.toString();
        }
         else{
            return super.toString();
         }
    }
    
    public boolean equals(Object other){
        if (equalsVar.isBound()) {
            Object fn = equalsVar.get();
            return fn != null ? ((Boolean)((IFn)fn).invoke(this, other)): super.equals(other);
        }
        return super.equals(other);
    }

    public static void main(String[] args){
        if (mainVar.isBound()){
            Object fn = mainVar.get();
            // applyTo spreads the strings as separate arguments, and an empty array calls the
            // function with none.
            if (fn != null) {
                ((IFn)fn).applyTo(RT.seq(args));
                return;
            }
        }
        throw new UnsupportedOperationException("overseer.system/-main not defined");
    }

    // Throws any Throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T{
        throw (T)t;
    }
}
