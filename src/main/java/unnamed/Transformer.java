package unnamed;

public interface Transformer<F,T> {

  T apply(F value);

}
