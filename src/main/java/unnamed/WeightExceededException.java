package unnamed;

public class WeightExceededException extends RuntimeException {

  public WeightExceededException(String message) {
    super(message);
  }

}
